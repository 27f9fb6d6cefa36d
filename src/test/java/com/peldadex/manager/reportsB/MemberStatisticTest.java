package com.peldadex.manager.reportsB;

import android.app.Activity;

import org.junit.Test;

/** S17: the shop's members of the period, then one member's days. */
public class MemberStatisticTest extends ReportsBTestBase {

	@Test
	public void shopAndMemberShowServerRecords() throws Exception {
		startLoggedIn("\"shopMemberStatisticGathers\":[{\"id\":\"11\",\"name\":\"南山店\",\"addMemberCount\":\"3\",\"rechargeAmount\":\"600\",\"balance\":\"450\"},"
				+ "{\"id\":\"12\",\"name\":\"福田店\",\"addMemberCount\":\"1\",\"rechargeAmount\":\"100\",\"balance\":\"80\"}],"
				+ "\"cashierMembers\":[{\"shopId\":\"11\",\"id\":\"31\",\"name\":\"张会员\",\"date\":\"" + today() + "\",\"newMember\":true,\"rechargeAmount\":\"500\",\"consumeAmount\":\"120\",\"balanceAmount\":\"380\"}],"
				+ "\"memberDayRecords\":[{\"shopId\":\"11\",\"memberId\":\"31\",\"date\":\"" + today() + "\",\"rechargeAmount\":\"500\",\"consumeAmount\":\"120\",\"balanceAmount\":\"380\"}]");

		Activity shop = openShop("memberStatistics", "南山店");
		waitForText(shop, "张会员");
		tap(shop, "张会员");
		Activity member = openNext(shop);
		waitForText(member, "380.00");
	}
}
