/*
 * Opens shop 11's frequency tab and its setting screen in two tests. One saves four new bands,
 * checks the server's stored row and sees the tab recount the members; the other enters a middle
 * band whose upper bound is below its lower one and checks that the screen refuses it and the
 * stored row is unchanged.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bands are posted, stored and count the members anew; bands out of order are refused before any post. */
public class MemberFrequencySettingTest extends ShopReportTestBase {

	@Test
	public void postedBandsAreStored() throws Exception {
		// The tail of one consumption row; the three identical rows below give one member three
		// visits today.
		String day = "\",\"date\":\"" + today() + "\",\"amount\":\"50\"}";
		startLoggedIn(SHOPS + ",\"shopMemberConsumptionFrequencySettings\":[{\"shopId\":\"11\",\"heightCount\":\"10\",\"middleBigCount\":\"6\",\"middleSmallCount\":\"3\",\"lowCount\":\"1\"}],"
				+ "\"memberConsumptions\":[{\"shopId\":\"11\",\"name\":\"张三" + day + ",{\"shopId\":\"11\",\"name\":\"张三" + day + ",{\"shopId\":\"11\",\"name\":\"张三" + day + "]");
		Activity shop = openShop("memberAnalysis", "南山店");
		tap(shop, "消费频次");
		waitForText(shop, R.id.tv_middle, "1人"); // three visits: 3 to 6 is the middle band
		tap(shop, "设置");
		Activity setting = openNext(shop);
		// Waiting for the stored high band of 10 makes sure the form has loaded before it is
		// overwritten.
		waitForText(setting, "10");

		((EditText) setting.findViewById(R.id.et_height_frequency)).setText("12");
		((EditText) setting.findViewById(R.id.et_middle_frequency_big)).setText("8");
		((EditText) setting.findViewById(R.id.et_middle_frequency_small)).setText("4");
		((EditText) setting.findViewById(R.id.et_low_frequency)).setText("2");
		setting.findViewById(R.id.btn_save).performClick();

		// The screen finishing marks the save as accepted.
		waitUntil(() -> setting.isFinishing());
		JSONObject stored = server.find("shopMemberConsumptionFrequencySettings", "shopId", "11");
		assertEquals("12", stored.getString("heightCount"));
		assertEquals("8", stored.getString("middleBigCount"));
		assertEquals("4", stored.getString("middleSmallCount"));
		assertEquals("2", stored.getString("lowCount"));
		waitForText(shop, R.id.tv_middle, "0人"); // now 4 to 8
	}

	@Test
	public void bandsOutOfOrderAreNotPosted() throws Exception {
		startLoggedIn(SHOPS + ",\"shopMemberConsumptionFrequencySettings\":[{\"shopId\":\"11\",\"heightCount\":\"10\",\"middleBigCount\":\"6\",\"middleSmallCount\":\"3\",\"lowCount\":\"1\"}]");
		Activity shop = openShop("memberAnalysis", "南山店");
		tap(shop, "消费频次");
		tap(shop, "设置");
		Activity setting = openNext(shop);
		waitForText(setting, "10");

		((EditText) setting.findViewById(R.id.et_middle_frequency_big)).setText("3");
		((EditText) setting.findViewById(R.id.et_middle_frequency_small)).setText("6");
		setting.findViewById(R.id.btn_save).performClick();
		// The pause and idle give the save handler time to act, so a post that went out would
		// already show in the server table.
		Thread.sleep(300);
		idle();

		assertEquals("中频消费次数高位必须大于等于中频消费次数低位", ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());
		// The stored upper middle bound is still 6, so no post reached the server.
		assertEquals("6", server.find("shopMemberConsumptionFrequencySettings", "shopId", "11").getString("middleBigCount"));
	}
}
