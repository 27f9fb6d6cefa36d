package com.peldadex.manager.reports;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shop's income and spending of the days the user picks, then per account period, first
 * the newest, then from the start period the user picks; margins are worked out and end in "%".
 */
public class IncomeCompareTest extends ShopReportTestBase {

	@Test
	@Config(qualifiers = "w640dp") // room for all five columns, the margin the last
	public void periodRowsSumTheirDays() throws Exception {
		startLoggedIn(SHOPS + "," + TIMES + ",\"incomeCompareItems\":["
				+ "{\"shopId\":\"11\",\"date\":\"2026-12-05\",\"incomeTotal\":\"8800\",\"purchaseAmount\":\"3100\",\"consumeAmount\":\"2900\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2026-12-06\",\"incomeTotal\":\"1200\",\"purchaseAmount\":\"400\",\"consumeAmount\":\"600\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2026-11-10\",\"incomeTotal\":\"7000\",\"purchaseAmount\":\"2000\",\"consumeAmount\":\"2100\"},"
				+ "{\"shopId\":\"12\",\"date\":\"2026-12-05\",\"incomeTotal\":\"7700\"}]");

		Activity shop = openShop("businessSpending", "南山店");
		pickDays(shop, "2026-11-01", "2026-11-30");
		waitForText(shop, "70.00%"); // the day's margin, from its income and consumption
		View menu = shop.findViewById(R.id.iv_menu_icon); // the toolbar's day / period switch
		while (!menu.isClickable()) {
			menu = (View) menu.getParent();
		}
		menu.performClick();
		idle();
		PopupWindow switcher = ReflectionHelpers.getField(shop, "menuPopupWindow");
		switcher.getContentView().findViewById(R.id.ll_account_date).performClick();
		waitForText(shop, "10000.00");
		waitForText(shop, "65.00%");
		shop.findViewById(R.id.ll_start_date).performClick();
		idle();
		tap(shop, "2026/11/01"); // the sheet lists the start days
		tap(shop, "确定");
		waitForText(shop, "7000.00");
		waitForText(shop, "10000.00");
	}
}
