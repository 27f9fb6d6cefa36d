/*
 * Opens shop 11's inventory report, searches its articles on a separate screen, then switches the
 * account period through a list popup; each warehouse row carries an accountTimeId, so the period
 * decides which warehouses are listed.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;

import org.junit.Test;

/** The stock-take of the labelled period, a search among its articles (with their warehouse), then the period the user picks. */
public class InventoryStatementTest extends ShopReportTestBase {

	@Test
	public void stockTakeFollowsThePickedPeriod() throws Exception {
		startLoggedIn(SHOPS + "," + TIMES + ",\"inventoryStatementWarehouseInfos\":["
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"201\",\"id\":\"7\",\"name\":\"主仓库\",\"type\":1,"
				+ "\"articleList\":[{\"id\":\"5\",\"name\":\"大米\",\"unitName\":\"斤\",\"bookCount\":\"100\",\"inventoryCount\":\"98\",\"deficitCount\":\"2\"}]},"
				+ "{\"shopId\":\"11\",\"accountTimeId\":\"202\",\"id\":\"8\",\"name\":\"酒水仓\",\"type\":1,"
				+ "\"articleList\":[{\"id\":\"6\",\"name\":\"啤酒\",\"unitName\":\"瓶\",\"bookCount\":\"50\",\"inventoryCount\":\"50\",\"deficitCount\":\"0\"}]}]");

		Activity shop = openShop("inventoryReport", "南山店");
		// The first period shown is 201, whose only warehouse is 主仓库.
		waitForText(shop, "主仓库");
		tap(shop, "搜索");
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("米");
		waitForText(search, "大米");
		// the warehouse that holds the article
		assertTrue(texts(search).contains("主仓库"));

		// The helper gets the activity and the name of its popup field; entry 0 is period 202,
		// holding only 酒水仓.
		pickPeriod(shop.findViewById(R.id.ll_time), shop, "mListLaunchPopupWindow", 0);
		waitForText(shop, "酒水仓");
		// The other period's warehouse drops out.
		assertFalse(texts(shop).contains("主仓库"));
	}
}
