/*
 * Opens the member statistics module, picks a range on the shop list, then drills into shop 11 and
 * one member; each screen is opened from the one before.
 */
package com.peldadex.manager.reports;

import android.app.Activity;

import com.peldadex.manager.utils.ModuleUtils;

import org.junit.Test;

/** The shops' member figures of the range the user picks, then the shop's members of it and one member's days. */
public class MemberStatisticTest extends ShopReportTestBase {

	@Test
	public void figuresFollowThePickedRange() throws Exception {
		startLoggedIn(SHOPS + ",\"cashierMembers\":["
				+ "{\"shopId\":\"11\",\"id\":\"31\",\"name\":\"张会员\",\"date\":\"" + today() + "\",\"newMember\":true,\"rechargeAmount\":\"500\",\"balanceAmount\":\"380\"},"
				+ "{\"shopId\":\"11\",\"id\":\"32\",\"name\":\"李会员\",\"date\":\"2025-06-15\",\"newMember\":true,\"rechargeAmount\":\"300\",\"balanceAmount\":\"260\"},"
				+ "{\"shopId\":\"11\",\"id\":\"33\",\"name\":\"赵会员\",\"date\":\"2025-06-18\",\"newMember\":false,\"rechargeAmount\":\"250\",\"balanceAmount\":\"150\"}],"
				+ "\"memberDayRecords\":[{\"shopId\":\"11\",\"memberId\":\"32\",\"date\":\"" + today() + "\",\"rechargeAmount\":\"300\",\"consumeAmount\":\"40\",\"balanceAmount\":\"260\"}]");

		Activity shops = open(ModuleUtils.getModuleActionClass("memberStatistics"));
		// Before any pick only today's member counts, with a 500 recharge.
		waitForText(shops, "500.00");
		pickDays(shops, "2025-06-01", "2025-06-30");
		// The picked range holds members 32 and 33: recharges 300 + 250 = 550.
		waitForText(shops, "550.00");
		// Their balances add to 260 + 150 = 410.
		waitForText(shops, "410.00");
		tap(shops, "南山店");
		Activity shop = openNext(shops);
		waitForText(shop, "李会员");
		tap(shop, "李会员");
		Activity member = openNext(shop);
		// Member 32's day record carries the 260 balance.
		waitForText(member, "260.00");
	}
}
