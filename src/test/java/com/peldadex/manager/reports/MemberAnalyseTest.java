/*
 * Walks shop 11's member analysis tabs in order: growth, consumption, then frequency, picking the
 * same range on the last two. Each tab's range picker is reached through that tab's fragment view,
 * so the figures before and after the pick are checked separately.
 */
package com.peldadex.manager.reports;

import android.app.Activity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalyseConsumeSituationFragment;
import com.peldadex.manager.ui.home.member.analyse.fragment.MemberAnalyseConsumptionFrequencyFragment;

import org.junit.Test;

/**
 * The shop's member growth (the first tab), then its consumption (the members' share read
 * as a percentage) and its members' frequencies in the range the user picks on each tab.
 */
public class MemberAnalyseTest extends ShopReportTestBase {

	@Test
	public void tabsFollowThePickedRange() throws Exception {
		startLoggedIn(SHOPS + ",\"shopMemberGrows\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"count\":4}],"
				+ "\"shopMemberConsumeSituations\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"amount\":\"1000\",\"memberCost\":\"400\",\"tableCount\":\"10\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2025-06-15\",\"amount\":\"3000\",\"memberCost\":\"600\",\"tableCount\":\"20\"},"
				+ "{\"shopId\":\"11\",\"date\":\"2025-06-20\",\"amount\":\"1500\",\"memberCost\":\"900\",\"tableCount\":\"10\"}],"
				+ "\"shopMemberConsumptionFrequencySettings\":[{\"shopId\":\"11\",\"heightCount\":\"3\",\"middleBigCount\":\"2\",\"middleSmallCount\":\"2\",\"lowCount\":\"1\"}],"
				+ "\"memberConsumptions\":[{\"shopId\":\"11\",\"name\":\"王五\",\"date\":\"" + today() + "\",\"amount\":\"80\"},"
				+ "{\"shopId\":\"11\",\"name\":\"张三\",\"date\":\"2025-06-01\",\"amount\":\"100\"},{\"shopId\":\"11\",\"name\":\"张三\",\"date\":\"2025-06-02\",\"amount\":\"120\"},"
				+ "{\"shopId\":\"11\",\"name\":\"张三\",\"date\":\"2025-06-03\",\"amount\":\"80\"},{\"shopId\":\"11\",\"name\":\"李四\",\"date\":\"2025-06-09\",\"amount\":\"60\"}]");

		Activity shop = openShop("memberAnalysis", "南山店");
		waitForText(shop, "4人");
		tap(shop, "消费情况");
		// Before any pick only today's row counts: 1000 over 10 tables.
		waitForText(shop, "100.00元/桌");
		pickDays(shop, viewOf(shop, MemberAnalyseConsumeSituationFragment.class), "2025-06-01", "2025-06-30");
		// The picked range holds two rows: 4500 over 30 tables.
		waitForText(shop, "150.00元/桌");
		// Members' cost 600 + 900 = 1500 of the 4500 income reads 33.33%.
		waitForText(shop, "33.33%");
		waitForText(shop, "600\n(20.00%)"); // a day's share, worked out from its records

		tap(shop, "消费频次");
		View frequency = viewOf(shop, MemberAnalyseConsumptionFrequencyFragment.class);
		// The member with today's record shows before the pick.
		waitForText(shop, "王五");
		pickDays(shop, frequency, "2025-06-01", "2025-06-30");
		// The member with three visits in the range spent 100 + 120 + 80.
		waitForText(shop, "300.00");
		// Against the bands, high from 3 and low at 1, that member counts as high and the
		// one-visit member as low.
		waitForText(shop, R.id.tv_height, "1人");
		waitForText(shop, R.id.tv_low, "1人");
	}
}
