package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S18: the shop's member growth tab (the first one) of the period. */
public class MemberAnalyseTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerGrowth() throws Exception {
		startLoggedIn(SHOPS + ",\"shopMemberGrowModels\":[{\"shopId\":\"11\",\"totalCount\":\"57\",\"manCount\":\"30\",\"womanCount\":\"27\",\"youthCount\":\"20\",\"middleAgeCount\":\"25\",\"elderlyCount\":\"12\"}],"
				+ "\"shopMemberGrows\":[{\"shopId\":\"11\",\"date\":\"" + today() + "\",\"count\":4}]");

		Activity shop = openShop("memberAnalysis", "南山店");
		waitForText(shop, "4人");
	}
}
