/*
 * Checks shop 11's turnover estimate screens in two tests. The first saves a yearly estimate
 * through the setting screen and only then opens the turnover module, so the shop page reads the
 * stored figure; it then switches to the month tab and moves its period picker. The second
 * replaces the server's month route with a two-page reply and fires the month fragment's bottom
 * refresh itself to check that paging appends.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.incomeestimate.activity.IncomeEstimateShopActivity;
import com.peldadex.manager.ui.home.incomeestimate.fragment.EstimateMonthFragment;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity.IncomeEstimateSettingActivity;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.AppServer;

/**
 * The turnover estimate of the shop whose estimate was set in its setting screen, per day of the range, then
 * per month of the year the user picks, with the business incomes recorded in them.
 */
public class IncomeEstimateShopTest extends ShopReportTestBase {

	@Test
	public void estimatesFollowThePickedYear() throws Exception {
		// Years are taken from today's date, so the seeded incomes land in this year and the one
		// before whenever the test runs.
		String year = today().substring(0, 4);
		String last = String.valueOf(Integer.parseInt(year) - 1);
		startLoggedIn(SHOPS + ",\"businessincomes\":["
				+ "{\"id\":1,\"shopId\":\"11\",\"date\":\"" + last + "-11-10\",\"incomeDetailList\":[{\"incomeTotal\":\"40000\"}]},"
				+ "{\"id\":2,\"shopId\":\"11\",\"date\":\"" + last + "-12-10\",\"incomeDetailList\":[{\"incomeTotal\":\"60000\"}]},"
				+ "{\"id\":3,\"shopId\":\"11\",\"date\":\"" + year + "-11-05\",\"incomeDetailList\":[{\"incomeTotal\":\"80000\"}]},"
				+ "{\"id\":4,\"shopId\":\"11\",\"date\":\"" + today() + "\",\"incomeDetailList\":[{\"incomeTotal\":\"2400\"}]}]");

		// the shop's estimate for this year, set in its setting screen
		final Activity setting = open(IncomeEstimateSettingActivity.class, new Intent().putExtra("shop_id", "11"));
		// Waiting for the loaded 100000.00元 keeps the edit from racing the screen's first load.
		waitForText(setting, "100000.00元");
		setting.findViewById(R.id.ll_estimate_income).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.et_income);
		input.requestFocus();
		input.setText("200000");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		// The title bar's right-hand action saves; the screen finishing marks the save as done
		// before the module is opened.
		tap(setting, setting.getString(R.string.launch_income_estimate_setting_title_right));
		waitUntil(() -> setting.isFinishing());

		// the only shop with an estimate opens at once
		Activity shop = next(open(ModuleUtils.getModuleActionClass("turnover")));
		// Only today's record, 2400, falls in the range the day view shows first.
		waitForText(shop, R.id.tv_during_actual_income, "2400");
		waitForText(shop, R.id.tv_total_estimate_income, "200000元");
		tap(shop, "按月");
		View month = viewOf(shop, EstimateMonthFragment.class);
		TextView total = month.findViewById(R.id.tv_total_estimate_income);
		waitUntil(() -> "200000元".equals(total.getText().toString()));
		// the months of this year; recorded in them: November's 80000 and today's 2400
		waitForText(shop, "82400");
		assertTrue(texts(shop).contains(year + "-01：0"));
		// Picking the second entry moves to a year without an estimate, so the total drops to 0元
		// and this year's month rows leave the list.
		pickPeriod(month.findViewById(R.id.layout_select_account_time), 1);
		waitUntil(() -> "0元".equals(total.getText().toString()));
		assertFalse(texts(shop).contains(year + "-01：0"));
	}

	@Test
	public void loadMoreOfMonthsAsksForTheNextPage() throws Exception {
		startLoggedIn(SHOPS);
		// two pages: the first (no cursor yet) says more follow from cursor 5
		server.route("/turnover/infoForMonth", call -> {
			// No minId, or any value but 5, is answered as the first page.
			boolean first = !"5".equals(call.param("minId"));
			JSONObject item = new JSONObject();
			item.put("date", first ? "2026-01" : "2026-02");
			item.put("estimateIncome", "100");
			JSONObject data = AppServer.wholePage(new JSONArray(Collections.<Object>singletonList(item)));
			// The first page hands back cursor 5 with hasNext true; the second ends with 0 and
			// false.
			data.put("minId", first ? "5" : "0");
			data.put("hasNext", first);
			return AppServer.ok(data);
		});
		Activity shop = open(IncomeEstimateShopActivity.class, new Intent().putExtra("shop_id", "11"));
		tap(shop, "按月");
		waitForText(shop, "2026-01：100");
		// The bottom refresh is called on the month fragment directly, as a pull-up would trigger
		// it.
		for (Fragment fragment : ((FragmentActivity) shop).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof EstimateMonthFragment) {
				((EstimateMonthFragment) fragment).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
			}
		}
		waitForText(shop, "2026-02：100");
		// The second page's row is added while the first page's row still appears exactly once.
		assertEquals(1, Collections.frequency(texts(shop), "2026-01：100"));
	}
}
