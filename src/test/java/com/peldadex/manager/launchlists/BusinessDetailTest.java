package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.ui.mylaunch.details.activity.BusinessSituationDetailActivity;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity.CreateBusinessSituationActivity;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A business income launched by its form's request shows as its detail; its
 * share button, with WeChat not installed, tells the user so. A business situation shows, is
 * shared, withdrawn, or opens its create screen to be modified. With WeChat installed, the share
 * button downloads the served image and its dialog hands the image to WeChat.
 */
public class BusinessDetailTest extends LaunchListsTestBase {

	/** A business income as the stand-in stores it from the income form; its number. */
	private String income() throws Exception {
		start("");
		return launch(URLHelper.getCommitBusinessIncomeUrl(), Param.getCommitBusinessIncomeParam("11", "2026-12-01", JSON.parseArray("[{\"id\":1,"
				+ "\"name\":\"午市\",\"incomeTotal\":\"3000\",\"incomeList\":[{\"id\":\"1\",\"name\":\"现金\",\"actualIncome\":\"3000\"}]}]", IncomeDuring.class)));
	}

	@Test
	public void businessIncomeShowsAndShareNeedsWeChat() throws Exception {
		Activity detail = openDetail(income(), 26);

		waitForText(detail, "现金");
		detail.findViewById(R.id.rl_right).performClick();
		idle();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	/** A business situation as the stand-in stores it from its form; its number. */
	private String situation() throws Exception {
		start("");
		return launch(URLHelper.getCommitBusinessSituationUrl(null), Param.getCommitBusinessSituationParam(null, "11", "2026-12-01",
				JSON.parseArray("[{\"id\":\"1\",\"name\":\"天气\",\"content\":\"小雨，客流偏少\"}]", IncomeSituation.class)));
	}

	@Test
	public void businessSituationOpensModify() throws Exception {
		String sn = situation();
		Activity detail = open(BusinessSituationDetailActivity.class, BusinessSituationDetailActivity.getStartIntent(detail(), sn, "11"));
		waitForText(detail, "小雨，客流偏少");

		detail.findViewById(R.id.btn_modify_approve).performClick();
		idle();
		Intent modify = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(CreateBusinessSituationActivity.class.getName(), modify.getComponent().getClassName());
		assertTrue(modify.getStringExtra("ORDER").contains("小雨，客流偏少"));
	}

	@Test
	public void businessSituationShowsAndIsWithdrawn() throws Exception {
		String sn = situation();
		Activity detail = open(BusinessSituationDetailActivity.class, BusinessSituationDetailActivity.getStartIntent(detail(), sn, "11"));

		waitForText(detail, "小雨，客流偏少");
		weChatInstalled();
		DownloadTaskMgr.getInstance().clearTask();
		assertArrayEquals((byte[]) server.find("files", "path", "/share/situation_" + sn + ".png").get("bytes"),
				Files.readAllBytes(Paths.get(((WXImageObject) shareToWeChat(detail).message.mediaObject).imagePath)));
		detail.findViewById(R.id.btn_withdraw_approve).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
		waitUntil(() -> server.find("businesssituationorders", "expenseSn", sn).getJSONObject("statusModel").getIntValue("status") == 4);
		waitUntil(() -> detail.findViewById(R.id.btn_withdraw_approve).getVisibility() != android.view.View.VISIBLE);
	}

	@Test
	public void shareSendsTheServedImageToWeChat() throws Exception {
		String sn = income();
		weChatInstalled();
		// earlier tests' screens stay open; leaving a send screen clears the shared download tasks
		DownloadTaskMgr.getInstance().clearTask();
		FragmentActivity detail = (FragmentActivity) openDetail(sn, 26);
		waitForText(detail, "现金");

		// the share button downloads the image the stand-in made of the income, then opens the share dialog with it
		SendMessageToWX.Req request = shareToWeChat(detail);
		assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
		assertArrayEquals((byte[]) server.find("files", "path", "/share/income_" + sn + ".png").get("bytes"),
				Files.readAllBytes(Paths.get(((WXImageObject) request.message.mediaObject).imagePath)));
	}

	private static Activity detail() {
		return org.robolectric.Robolectric.buildActivity(Activity.class).get();
	}
}
