package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** S26: the statement of the current period, then the month-over-month compare. */
public class IncomeExpendTest extends ReportsBTestBase {

	@Test
	@Config(qualifiers = "h1000dp") // room for the compare screen's list below its two charts
	public void shopShowsServerStatement() throws Exception {
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],"
				+ "\"incomeExpendParents\":[{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"direction\":\"in\",\"name\":\"堂食收入\",\"amount\":\"50000\",\"childList\":[]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"direction\":\"out\",\"name\":\"房租\",\"amount\":\"12000\",\"childList\":[]}],"
				+ "\"incomeExpendMonthCompareInfos\":[{\"shopId\":\"11\",\"time\":\"2026年11月\",\"income\":\"45000\",\"expend\":\"11000\",\"profit\":\"34000\"}]");

		Activity shop = openShop("monthlyIncomeStatement", "南山店");
		waitForText(shop, "堂食收入");
		tap(shop, "月对比");
		Activity compare = openNext(shop);
		waitForText(compare, "2026年11月");
	}
}
