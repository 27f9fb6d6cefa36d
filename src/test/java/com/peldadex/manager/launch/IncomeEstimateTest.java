/*
 * Tests of the income estimate screens against the stub server set up by start(). Each test seeds
 * income tables, opens IncomeEstimateActivity and picks the shop through the shop picker. It then
 * waits for the server's figures to appear before asserting. The setting screen is started with
 * shop id "11" through IncomeEstimateSettingActivity.startPage and brought up with openNext. The
 * last test saves an edited estimate and reads it back from the server's table.
 */
package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity.IncomeEstimateActivity;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity.IncomeEstimateSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A shop's monthly income estimate: shown for the picked shop, and set in its setting screen. */
public class IncomeEstimateTest extends LaunchTestBase {

	@Test
	public void showsEstimateOfPickedShop() throws Exception {
		start("\"incomeestimates\":[{\"shopId\":\"11\",\"income\":\"300000\",\"estimateIncome\":\"360000\",\"isRise\":1,\"percent\":\"20.00%\","
				+ "\"list\":[{\"date\":\"202501\",\"income\":\"100000\"},{\"date\":\"202502\",\"income\":\"200000\"}]}]");
		IncomeEstimateActivity activity = open(IncomeEstimateActivity.class);

		pick(activity, R.id.ll_select_shop, SHOP);

		// Each month row reads date:income with two decimals, so the seeded 100000 for 202501
		// shows as "202501:100000.00".
		waitForText(activity, "202501:100000.00");
		assertTrue(texts(activity).contains("20.00%"));
	}

	/**
	 * A shop with no estimate saved shows a rise of 0%; its setting starts from last year's months
	 * with the business incomes recorded in each (of that shop only).
	 */
	@Test
	public void shopWithoutEstimate() throws Exception {
		// Taken from the current calendar, so the seeded incomes fall in last year, the year whose
		// months the setting starts from.
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		start("\"businessincomes\":[{\"id\":1,\"shopId\":\"11\",\"date\":\"" + lastYear + "-03-05\",\"incomeDetailList\":[{\"incomeTotal\":\"1000\"},{\"incomeTotal\":\"500\"}]},"
				+ "{\"id\":2,\"shopId\":\"11\",\"date\":\"" + lastYear + "-03-20\",\"incomeDetailList\":[{\"incomeTotal\":\"2000\"}]},"
				+ "{\"id\":3,\"shopId\":\"12\",\"date\":\"" + lastYear + "-03-20\",\"incomeDetailList\":[{\"incomeTotal\":\"9000\"}]}]");
		IncomeEstimateActivity activity = open(IncomeEstimateActivity.class);

		pick(activity, R.id.ll_select_shop, SHOP);

		// Only business incomes are seeded and no estimate, so the rise shows as 0%.
		waitForText(activity, "0%");
		IncomeEstimateSettingActivity.startPage(activity, "11");
		Activity setting = openNext(activity);
		waitForText(setting, lastYear + "03");
		// Shop 11's incomes in March last year add up to 1000 + 500 + 2000 = 3500. Shop 12's 9000
		// would change the total if counted.
		assertTrue(texts(setting).contains("3500.00"));
	}

	@Test
	public void settingSavesNewEstimate() throws Exception {
		start("\"incomeestimates\":[{\"shopId\":\"11\",\"income\":\"300000\",\"estimateIncome\":\"360000\",\"isRise\":1,\"percent\":\"20.00%\","
				+ "\"list\":[{\"date\":\"202501\",\"income\":\"100000\"},{\"date\":\"202502\",\"income\":\"200000\"}]}]");
		IncomeEstimateActivity estimate = open(IncomeEstimateActivity.class);
		pick(estimate, R.id.ll_select_shop, SHOP);
		waitForText(estimate, "202501:100000.00");
		IncomeEstimateSettingActivity.startPage(estimate, "11");
		final Activity setting = openNext(estimate);
		waitForText(setting, "100000.00");

		setting.findViewById(R.id.ll_estimate_income).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.et_income);
		input.requestFocus();
		input.setText("450000");
		dialog.findViewById(R.id.tv_dialog_commit).performClick();
		// The title bar's right text is found through its string resource and tapped, which saves
		// the estimate and finishes the screen.
		clickText(setting, setting.getString(R.string.launch_income_estimate_setting_title_right));

		waitUntil(() -> setting.isFinishing());
		JSONObject saved = server.find("incomeestimates", "shopId", "11");
		assertEquals("450000", saved.getString("estimateIncome"));
		// The saved 450000 against the income of 300000 is a rise of 150000, which gives 50.00%.
		assertEquals("50.00%", saved.getString("percent"));
	}
}
