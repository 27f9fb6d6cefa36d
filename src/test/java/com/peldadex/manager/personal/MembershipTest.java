/*
 * Checks the membership list against two stored memberships, one for the user's shop 5 and one for
 * shop 6. Only shop 5's row is shown. Unpaid, the shown membership reads as expired, and its renew
 * button opens the payment screen for shop 5. With the server set to paid, the same row shows its
 * countdown instead. MEMBERS is shared with PwPayTest.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.account.activity.MembershipListActivity;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;

import org.junit.Test;

/**
 * [Me] > VIP center lists the memberships of the user's shops; renew opens the payment.
 * Unpaid (the server's default), every membership shows as expired.
 */
public class MembershipTest extends PersonalTestBase {

	/**
	 * Record 31 belongs to shop 5 and has a 45-day countdown. Record 32 belongs to shop 6, where
	 * the user isn't an employee, and has no countdown.
	 */
	static final String MEMBERS = "\"members\":[{\"id\":\"31\",\"name\":\"采购预警\",\"person\":\"王小明\",\"expireTime\":\"2027-01-31\","
			+ "\"countdownTime\":\"45天\",\"status\":1,\"shopModel\":{\"id\":\"5\",\"name\":\"河畔小馆\"},"
			+ "\"moduleModel\":{\"id\":\"9\",\"name\":\"采购预警\",\"module\":\"warning\"}},"
			+ "{\"id\":\"32\",\"name\":\"采购预警\",\"person\":\"别人\",\"expireTime\":\"2027-01-31\",\"status\":1,"
			+ "\"shopModel\":{\"id\":\"6\",\"name\":\"山顶茶舍\"},\"moduleModel\":{\"id\":\"9\",\"name\":\"采购预警\",\"module\":\"warning\"}}]";

	@Test
	public void unpaidMembershipsShowExpiredAndRenewOpensPayment() throws Exception {
		startAsUser(MEMBERS);
		MembershipListActivity list = open(MembershipListActivity.class);
		waitForText(list, "开通门店：河畔小馆");
		// Shop 6's membership is left out even though the server stores it.
		assertFalse(texts(list).contains("开通门店：山顶茶舍"));
		assertTrue(texts(list).contains("已过期"));

		clickInRow(list, "开通门店：河畔小馆", R.id.tv_recharge);
		Activity pay = openNext(list);
		assertTrue(pay instanceof PwPayActivity);
		// The payment screen gets the shop's id, 5, as its shop_id extra.
		assertEquals("5", pay.getIntent().getStringExtra("shop_id"));
	}

	@Test
	public void paidMembershipShowsItsCountdown() throws Exception {
		startAsUser(MEMBERS);
		// Paid is set before the list opens, so the list's first request already sees it.
		server.setPaid(true);
		MembershipListActivity list = open(MembershipListActivity.class);
		// The countdownTime 45天 appears with the 剩余 prefix once the membership counts as paid.
		waitForText(list, "剩余45天");
		assertFalse(texts(list).contains("已过期"));
	}
}
