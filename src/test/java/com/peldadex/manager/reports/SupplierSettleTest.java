/*
 * Drives the supplier module against a fake server seeded with two shops, one supplier each and
 * four purchase records. The first test goes from the shop list to one shop's supplier totals, a
 * search over them, that supplier's articles and an article search, then its bills. The record
 * dated 2001-01-01 must never count in the period the screens open with. The second test launches
 * the shop screen for exactly that day and so proves a given period is honoured.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierSettleListActivity;
import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * [Home] > module 'supplier' -> tap shop shows what the shop owes each supplier in the period,
 * also by search; tap supplier shows its articles (also by search) and its bills, settled or not.
 */
public class SupplierSettleTest extends ReportTestBase {

	@Test
	public void shopShowsItsSupplierSettlements() throws Exception {
		// Placeholders are filled in order: shopId, supplierId, orderSn, settled, date, name,
		// amount; settled is left unquoted so it arrives as a JSON boolean, while id, unit and
		// count are the same for every record.
		String purchase = "{\"shopId\":\"%s\",\"supplierId\":\"%s\",\"orderSn\":\"%s\",\"settled\":%s,\"date\":\"%s\",\"id\":\"1\","
				+ "\"name\":\"%s\",\"unitName\":\"斤\",\"count\":\"1\",\"amount\":\"%s\"}";
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"suppliers\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"鲜丰蔬菜\"},{\"shopId\":\"12\",\"id\":\"6\",\"name\":\"福田肉联\"}],"
				+ "\"purchaseAmountArticleInfos\":["
				+ String.format(purchase, "11", "5", "CG01", "true", today(), "白菜", "100") + ","
				+ String.format(purchase, "11", "5", "CG02", "false", today(), "白菜", "200") + ","
				+ String.format(purchase, "11", "5", "CG00", "false", "2001-01-01", "白菜", "999") + ","
				+ String.format(purchase, "12", "6", "CG03", "false", today(), "猪肉", "50") + "]");

		Activity shops = open(ModuleUtils.getModuleActionClass("supplier"));
		waitForText(shops, "福田店");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "鲜丰蔬菜");
		// the period's bills: 100 + 200
		assertTrue(texts(shop).contains("300.00"));
		// Shop 12's supplier belongs to the other shop and must not be listed under 南山店.
		assertFalse(texts(shop).contains("福田肉联"));
		// The search field only opens a separate search screen, so typing happens in the activity
		// opened next.
		shop.findViewById(R.id.et_search).performClick();
		Activity search = openNext(shop);
		((EditText) search.findViewById(R.id.et_search)).setText("鲜丰");
		waitForText(search, "鲜丰蔬菜");
		assertTrue(texts(search).contains("300.00"));
		// The tap goes back to the shop screen, not the search screen, to open the supplier's own
		// page.
		tap(shop, "鲜丰蔬菜");
		Activity supplier = openNext(shop);
		waitForText(supplier, "300.00");
		// the period's articles
		waitForText(supplier, "白菜");
		supplier.findViewById(R.id.ll_search).performClick();
		Activity articles = openNext(supplier);
		((EditText) articles.findViewById(R.id.et_search)).setText("白");
		waitForText(articles, "白菜");
		assertTrue(texts(articles).contains("300.00"));
		// Toggling this checkbox switches the supplier screen from its articles to its bills.
		supplier.findViewById(R.id.cb_pay_history).performClick();
		// settled and unsettled in the period
		waitForText(supplier, "100.00");
		assertTrue(texts(supplier).contains("200.00"));
		// 1199.00 would be the unsettled total with the old bill counted (200 + 999), so its
		// absence shows CG00 stays out of the period.
		assertFalse(texts(supplier).contains("1199.00"));
		// and each of its bills
		waitForText(supplier, "CG02");
	}

	@Test
	public void shopOpenedForAPeriodShowsThatPeriod() throws Exception {
		startLoggedIn("\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}],"
				+ "\"suppliers\":[{\"shopId\":\"11\",\"id\":\"5\",\"name\":\"鲜丰蔬菜\"}],\"purchaseAmountArticleInfos\":[{\"shopId\":\"11\","
				+ "\"supplierId\":\"5\",\"orderSn\":\"CG00\",\"settled\":false,\"date\":\"2001-01-01\",\"id\":\"1\",\"name\":\"白菜\",\"amount\":\"999\"}]");
		Activity shops = open(ModuleUtils.getModuleActionClass("supplier"));
		// GregorianCalendar months start at 0, so this is 2001-01-01, the date of the only seeded
		// bill, CG00.
		Date day = new GregorianCalendar(2001, 0, 1).getTime();
		// Start and end are the same day, so the period holds CG00 alone and its 999 shows as
		// 999.00.
		SupplierSettleListActivity.launchActivity(shops, "11", "南山店", day, day);
		waitForText(openNext(shops), "999.00");
	}
}
