/*
 * Checks my launched-orders list against a server holding six orders of various statuses and
 * types. Each test starts the server with ORDERS, opens the list with a status type in its intent
 * and reads the shown texts. The first test also narrows the list by type through its popup and
 * opens a row's detail; the second walks the remaining status lists in turn.
 */
package com.peldadex.manager.launchlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.details.activity.ArticlesApproveDetailActivity;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * My launched orders of a status (the [Launch] tab's status rows), filtered by the type picked
 * from the server's filter list; a tap on a row opens the order's detail screen.
 */
public class MyLaunchedListTest extends LaunchListsTestBase {

	/**
	 * SN1001, SN1002 and SN1006 are approving (status 1), SN1003 completed (5), SN1004 rejected
	 * (3) and SN1005 invalid (4); SN1006 has LAUNCHER replaced by APPROVER, and no list may show
	 * it.
	 */
	static final String ORDERS = "\"applytypes\":[{\"type\":0,\"typeName\":\"全部\"},{\"type\":5,\"typeName\":\"采购申请\"},"
			+ "{\"type\":1,\"typeName\":\"报销申请\"}],"
			+ "\"orders\":[" + order(1, "SN1001", 5, "采购申请", 1, "") + "," + order(2, "SN1002", 1, "报销申请", 1, "")
			+ "," + order(3, "SN1003", 5, "采购申请", 5, "") + "," + order(4, "SN1004", 5, "采购申请", 3, "")
			+ "," + order(5, "SN1005", 1, "报销申请", 4, "")
			+ "," + order(6, "SN1006", 5, "采购申请", 1, "").replace(LAUNCHER, APPROVER) + "]";

	@Test
	public void listShowsMyOrdersOfStatusAndType() throws Exception {
		start(ORDERS);
		final MyLaunchedApproveListActivity list = open(MyLaunchedApproveListActivity.class,
				new Intent().putExtra("type", MyLaunchedApproveListActivity.TYPE_APPROVEING));

		waitForText(list, "SN1002");
		List<String> texts = texts(list);
		assertTrue(texts.toString(), texts.contains("SN1001"));
		// 审批人: the approver each order waits for
		assertTrue(texts.contains("李经理"));
		assertFalse(texts.contains("王小明"));
		assertFalse(texts.contains("SN1003"));
		assertFalse(texts.contains("SN1006"));

		list.findViewById(R.id.ll_type).performClick();
		idle();
		// The type popup is read from a private field by reflection.
		ListPopupWindow popup = ReflectionHelpers.getField(list, "mListLaunchPopupWindow");
		// Item 1 is the second applytypes entry, 采购申请 (type 5), so the reimburse order SN1002 must
		// drop out while SN1001 stays.
		popup.performItemClick(1);
		idle();
		waitUntil(() -> !texts(list).contains("SN1002"));
		assertEquals("采购申请", ((android.widget.TextView) list.findViewById(R.id.tv_type)).getText().toString());
		assertTrue(texts(list).contains("SN1001"));

		clickText(list, "SN1001");
		idle();
		Activity detail = openNext(list);
		// A purchase order (type 5) opens in the articles approve detail.
		assertTrue(detail instanceof ArticlesApproveDetailActivity);
		waitForText(detail, "SN1001");
	}

	@Test
	public void otherStatusListsShowTheirOrders() throws Exception {
		start(ORDERS);
		// Indexed by list type, each slot holds the one order that list must show; the loop covers
		// the types from TYPE_REJECTED to TYPE_INVALID.
		String[] shown = {null, null, "SN1004", "SN1003", "SN1005"};
		for (int type = MyLaunchedApproveListActivity.TYPE_REJECTED; type <= MyLaunchedApproveListActivity.TYPE_INVALID; type++) {
			MyLaunchedApproveListActivity list = open(MyLaunchedApproveListActivity.class, new Intent().putExtra("type", type));
			waitForText(list, shown[type]);
			List<String> texts = texts(list);
			assertFalse(texts.toString(), texts.contains("SN1001"));
			list.finish();
		}
	}
}
