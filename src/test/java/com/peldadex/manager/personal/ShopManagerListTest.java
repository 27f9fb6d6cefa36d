/*
 * Opens the manager list for shop 5 as reached from shop selection, then taps a manager's call
 * button and checks the dial intent.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopManagerListActivity;

import org.junit.Test;

/**
 * A shop not yet set up, picked in SelectShop: its managers are listed and one is called.
 */
public class ShopManagerListTest extends PersonalTestBase {

	@Test
	public void callsTheShopsManager() throws Exception {
		startAsUser("");
		Intent intent = new Intent();
		// The screen reads its mode from extra "type" and the shop from extra "shop_id"; 0 and "5"
		// select the listing tested here.
		intent.putExtra("type", 0);
		intent.putExtra("shop_id", "5");
		ShopManagerListActivity activity = open(ShopManagerListActivity.class, intent);
		waitForText(activity, "小明");

		clickInRow(activity, "小明", R.id.btn_call);
		// The call button opens the dialer with the manager's number instead of placing the call,
		// so the next started intent is ACTION_DIAL.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The number must be the listed manager's phone as a tel: URI.
		assertEquals("tel:13800138000", call.getDataString());
	}
}
