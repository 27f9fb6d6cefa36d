/*
 * Walks from the user's shop list into a shop's info screen and then its address detail, and
 * checks how the address text is built. The base data is used as is in one test. In the other, the
 * street field is cut out of the JSON before the server starts, to cover a shop with no street.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopDetailActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopInfoActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopListActivity;

import org.junit.Test;

/**
 * [Me] > shops lists the user's shops; a shop opens its info, then its address.
 */
public class ShopListTest extends PersonalTestBase {

	@Test
	public void shopListOpensInfoAndDetail() throws Exception {
		startAsUser("");
		// Districts are loaded before any screen that shows an address as place names.
		loadDistricts();
		ShopListActivity list = open(ShopListActivity.class);
		waitForText(list, "河畔小馆");

		clickRow(list, "河畔小馆");
		Activity info = openNext(list);
		assertTrue(info instanceof ShopInfoActivity);
		// "门店员工(2)" is the staff count of the base data and marks the info screen as loaded.
		waitForText(info, "门店员工(2)");

		info.findViewById(R.id.layout_store_info).performClick();
		Activity detail = openNext(info);
		assertTrue(detail instanceof ShopDetailActivity);
		// Both the street and the province name must appear in the detail's texts.
		assertTrue(texts(detail).toString(), texts(detail).contains("滨江路8号"));
		assertTrue(texts(detail).toString(), texts(detail).toString().contains("北京市"));
	}

	@Test
	public void shopWithoutStreetShowsNoNullInAddress() throws Exception {
		// Deletes the street key and its value from the base JSON, so the shop has no street field
		// at all.
		startServer(data("").replace(",\"street\":\"滨江路8号\"", ""));
		loggedInAs(JSON.parseObject(USER));
		loadDistricts();
		ShopListActivity list = open(ShopListActivity.class);
		waitForText(list, "河畔小馆");

		assertTrue(texts(list).toString(), texts(list).contains("北京市朝阳区"));
		// A missing street must be left out of the address rather than printed as the word "null".
		assertFalse(texts(list).toString(), texts(list).toString().contains("null"));
	}
}
