package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.myapprove.supplier.activity.SendSupplierActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * AP20: the order's lines are matched to the shop's suppliers by the server (by the categories
 * each supplier supplies); once every line has a supplier, the user goes on to the bills to send.
 */
public class NewMatchSupplierTest extends ApproveTestBase {

	@Test
	public void linesMatchedToSuppliers() throws Exception {
		start(KitchenPurchaseArticleTest.KITCHEN_ORDER, "\"shops\":[{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"}],"
				+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"articleCategoryList\":[{\"id\":\"7\"},{\"id\":\"8\"}]},"
				+ "{\"id\":\"52\",\"shopId\":\"12\",\"name\":\"别店供应\",\"articleCategoryList\":[{\"id\":\"7\"}]}]");
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		NewMatchSupplierActivity.startPageFromApprove(detail, "11", "[{\"expenseSn\":\"CFMRCG001\"}]", "[]", false);
		Activity match = openNext(detail);
		waitFor(match, "鲜丰供应(2种)");
		assertTrue(!texts(match).toString().contains("别店供应"));

		// the send screen reads and writes the order images: the user grants storage access
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		match.findViewById(R.id.tv_opera).performClick();
		Activity send = openNext(match);
		assertEquals(SendSupplierActivity.class, send.getClass());
		waitFor(send, "鲜丰供应");
	}
}
