package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity.PurchaseStandardEstablishActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The purchase standard of an article (module type 99): shop, the article among the shop's
 * categories, its notice and a photo; the server keeps both.
 */
public class PurchaseStandardLaunchTest extends LaunchTestBase {

	@Test
	public void standardWithNoticeAndPhoto() throws Exception {
		Activity detail = openArticle();
		((EditText) detail.findViewById(R.id.et_purchase_standard_notice)).setText("无异味，色泽鲜红");
		File photo = temp.newFile("beef.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		GridView images = (GridView) detail.findViewById(R.id.igv_imgs);
		images.performItemClick(null, 0, 0);
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra("imgList", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		idle();

		clickText(detail, "保存");
		waitUntil(() -> detail.isFinishing());
		JSONObject article = server.find("purchaseStandardArticles", "id", "5");
		assertEquals("无异味，色泽鲜红", article.getString("notice"));
		assertEquals(1, article.getJSONArray("images").size());
		assertTrue(article.getJSONArray("images").getString(0).contains("/upload/images/"));
	}

	/** Saving with neither a notice nor a photo leaves the article without sending anything. */
	@Test
	public void emptyStandardIsNotSaved() throws Exception {
		Activity detail = openArticle();
		((EditText) detail.findViewById(R.id.et_purchase_standard_notice)).setText("");
		clickText(detail, "保存");
		idle();
		assertTrue(detail.isFinishing());
		assertEquals("", server.find("purchaseStandardArticles", "id", "5").get("notice"));
	}

	/** An article that has no notice yet closes the same way. */
	@Test
	public void emptyStandardWithoutNoticeIsNotSaved() throws Exception {
		Activity detail = openArticle("");
		clickText(detail, "保存");
		idle();
		assertTrue(detail.isFinishing());
	}

	/** Opened again, the form loads the shop's standards from the times of the ones it keeps. */
	@Test
	public void reopenedFormLoadsAgain() throws Exception {
		openArticle();
		server.table("purchaseStandardArticles").add(JSON.parseObject("{\"shopId\":\"11\",\"id\":\"6\",\"name\":\"羊排\","
				+ "\"categoryId\":\"3\",\"categoryName\":\"肉类\",\"unitName\":\"斤\",\"notice\":\"\",\"utime\":2000}"));
		PurchaseStandardEstablishActivity form = open(PurchaseStandardEstablishActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		waitForText(form, "羊排");
	}

	/** Opens the form as the [Launch] tab does, picks the shop and opens the article's standard. */
	private Activity openArticle() throws Exception {
		return openArticle("\"notice\":\"\",");
	}

	private Activity openArticle(String notice) throws Exception {
		start("\"purchaseStandardArticleCategories\":[{\"shopId\":\"11\",\"id\":\"3\",\"name\":\"肉类\"}],"
				+ "\"purchaseStandardArticles\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"牛腩\",\"categoryId\":\"3\",\"categoryName\":\"肉类\",\"unitName\":\"斤\"," + notice + "\"images\":[]}]");
		PurchaseStandardEstablishActivity form = open(PurchaseStandardEstablishActivity.class, new Intent());
		pick(form, R.id.ll_select_shop, SHOP);
		waitForText(form, "牛腩");
		clickText(form, "牛腩");
		idle();
		return openOver(form);
	}
}
