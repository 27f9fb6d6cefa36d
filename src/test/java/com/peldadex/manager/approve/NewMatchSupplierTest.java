package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierActivity;

import org.junit.Test;

import java.util.Collections;

/**
 * A shop purchase order sent on from its screen; its lines are matched to the
 * shop's suppliers by the server (by the categories each supplier supplies); on the bills the user
 * notifies the supplier by WeChat with the bill's text, and sending completes the order.
 */
public class NewMatchSupplierTest extends ApproveTestBase {

	@Test
	public void notifySupplierByWeChatAndSend() throws Exception {
		start("{\"id\":1,\"expenseSn\":\"CG001\",\"typeModel\":{\"type\":5,\"typeName\":\"采购\"}," + WAITING
				+ ",\"operatorButtonKey\":2,\"articleList\":[" + LINES + "]}", KitchenPurchaseArticleTest.SUPPLIERS);
		Activity detail = openFromList("CG001");
		waitFor(detail, "CG001");
		detail.findViewById(R.id.tv_ok).performClick();
		confirmDialog();
		Activity match = openNext(detail);
		waitFor(match, "鲜丰供应(2种)");
		assertTrue(!texts(match).toString().contains("别店供应"));
		Activity send = matchedOn(match, "鲜丰供应");
		assertEquals(SendSupplierActivity.class, send.getClass());
		assertEquals("南山店订货：牛肉5斤；白菜3斤；", notifyByWeChat((FragmentActivity) send, "鲜丰供应"));

		confirmAllSent(send);
		waitForOperation("CG001", "completeBatchSend");
		assertEquals(5, storedStatus("CG001"));
	}

	@Test
	public void choseArticlesGoIntoASupplierGroupWithoutArticles() {
		SupplierArticle article = new SupplierArticle();
		assertEquals(Collections.singletonList(article), new MatchSupplierGroup().addChoseArticles(Collections.singletonList(article)));
	}
}
