package com.peldadex.manager.reportsB;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.incomeestimate.fragment.EstimateMonthFragment;

import org.junit.Test;

/** S31: the shop's turnover estimate per day of the range, then per month of the year the user picks. */
public class IncomeEstimateShopTest extends ReportsBTestBase {

	@Test
	public void estimatesFollowThePickedYear() throws Exception {
		String year = today().substring(0, 4);
		String last = String.valueOf(Integer.parseInt(year) - 1);
		startLoggedIn("\"incomeEstimateShops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],\"incomeEstimateItems\":["
				+ "{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"estimateIncome\":\"3000\",\"actualIncome\":\"2400\"},"
				+ "{\"shopId\":\"11\",\"date\":\"" + year + "-11\",\"estimateIncome\":\"90000\",\"actualIncome\":\"80000\"},"
				+ "{\"shopId\":\"11\",\"date\":\"" + year + "-12\",\"estimateIncome\":\"100000\",\"actualIncome\":\"40000\"},"
				+ "{\"shopId\":\"11\",\"date\":\"" + last + "-12\",\"estimateIncome\":\"70000\",\"actualIncome\":\"60000\"}]");

		Activity shop = openShop("turnover", "南山店");
		waitForText(shop, R.id.tv_during_actual_income, "2400");
		waitForText(shop, R.id.tv_total_estimate_income, "190000元");
		tap(shop, "按月");
		View month = viewOf(shop, EstimateMonthFragment.class);
		TextView total = month.findViewById(R.id.tv_total_estimate_income);
		waitUntil(() -> "190000元".equals(total.getText().toString()));
		assertFalse(texts(shop).contains(today() + "：3000"));
		pickPeriod(month.findViewById(R.id.layout_select_account_time), 1);
		waitUntil(() -> "70000元".equals(total.getText().toString()));
		waitForText(shop, last + "-12：70000");
	}
}
