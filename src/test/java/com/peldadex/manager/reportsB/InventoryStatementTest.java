package com.peldadex.manager.reportsB;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/** S24: the stock-take of the shop's current period, then a search among its articles. */
public class InventoryStatementTest extends ReportsBTestBase {

	@Test
	public void shopShowsServerStockTake() throws Exception {
		startLoggedIn(SHOPS + ",\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/12/01-2026/12/31\"}],"
				+ "\"inventoryStatementWarehouseInfos\":[{\"shopId\":\"11\",\"id\":\"7\",\"name\":\"主仓库\",\"type\":1,"
				+ "\"articleList\":[{\"id\":\"5\",\"name\":\"大米\",\"unitName\":\"斤\",\"bookCount\":\"100\",\"inventoryCount\":\"98\",\"deficitCount\":\"2\"}]}]");

		Activity shop = openShop("inventoryReport", "南山店");
		waitForText(shop, "主仓库");
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("米");
		waitForText(search, "大米");
	}
}
