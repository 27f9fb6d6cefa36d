/*
 * Opens the renewal of shop 5's membership through the membership list, with the one-year price
 * and the pay channels the test gives. The first test pays by Alipay after opening the protocol
 * page, then by WeChat Pay. It reads the pay request from the intent sent to the WeChat package
 * and replies with success through WXPayEntryActivity. The second test checks that a channel
 * without a pay path starts no order, and that another channel still pays. In each case the stored
 * order stays unpaid, and the end state is a failure toast or the pay error screen.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.account.activity.MembershipListActivity;
import com.peldadex.manager.ui.pay.activity.PayErrorActivity;
import com.peldadex.manager.ui.pay.activity.PwPayActivity;
import com.peldadex.manager.ui.pay.activity.VipProtocolActivity;
import com.peldadex.manager.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Renew a membership by Alipay, after reading the service protocol, then by WeChat Pay: the
 * pay request reaches WeChat, its success reply comes back through WXPayEntryActivity and the app
 * asks for the result. There is no payer here: each order is stored unpaid and the payment ends
 * failed, the membership stays expired.
 */
public class PwPayTest extends PersonalTestBase {

	@Test
	public void alipayAndWeChatPayRenewalEndUnpaid() throws Exception {
		// WeChat is marked installed before the pay screen opens, so anything the screen checks at
		// startup already sees it.
		weChatInstalled();
		// The argument lists the channels and closes the array itself. The extra files table it
		// adds serves the protocol page.
		final PwPayActivity pay = openPay("{\"id\":\"2\",\"name\":\"支付宝\"},"
				+ "{\"id\":\"1\",\"name\":\"微信支付\",\"appid\":\"wx8a1c\",\"partnerid\":\"1900000109\",\"key\":\"k7\"}],"
				+ "\"files\":[{\"path\":\"/pay/protocol\",\"content\":\"<title>会员服务协议</title>\",\"contentType\":\"text/html; charset=utf-8\"}]");
		waitForText(pay, "支付宝");

		// 一年 is cost info 11, priced 1980; it is picked before the channel.
		clickRow(pay, "一年");
		clickRow(pay, "支付宝");
		pay.findViewById(R.id.tv_protocol).performClick();
		Activity protocol = openNext(pay);
		assertTrue(protocol instanceof VipProtocolActivity);
		// The protocol screen's url serves the files entry, so its content can be compared
		// directly.
		assertEquals("<title>会员服务协议</title>", page(protocol.getIntent().getStringExtra("url")));
		((CheckBox) pay.findViewById(R.id.cb_protocol)).setChecked(true);
		pay.findViewById(R.id.btn_pay).performClick();
		// The failure toast is the only sign the Alipay attempt has ended, since no payer
		// completes the order.
		waitUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject order = server.table("payorders").getJSONObject(0);
		// payStatus 1 is the unpaid state every order stays in here.
		assertEquals(1, order.getIntValue("payStatus"));
		// feeType holds the chosen cost info's id, 11, and payType holds the channel's id, 2.
		assertEquals("11", order.getString("feeType"));
		assertEquals("2", order.getString("payType"));
		assertEquals("5", order.getJSONArray("shopIdList").getString(0));
		// The pay screen stays open after a failure, so the same screen can try WeChat Pay next.
		assertFalse(pay.isFinishing());

		clickRow(pay, "微信支付");
		pay.findViewById(R.id.btn_pay).performClick();
		final PayReq request = new PayReq();
		// Each poll takes the next intent the application started and parses only one aimed at the
		// com.tencent.mm package. A non-null prepayId ends the wait.
		waitUntil(() -> {
			Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (toWeChat != null && "com.tencent.mm".equals(toWeChat.getComponent().getPackageName())) {
				request.fromBundle(toWeChat.getExtras());
			}
			return request.prepayId != null;
		});
		JSONObject weChatOrder = server.table("payorders").getJSONObject(1);
		// The prepay id is P plus the order id; for an order with id 7 it would be P7. This ties
		// the request to the second stored order.
		assertEquals("P" + weChatOrder.getString("id"), request.prepayId);
		assertEquals("wx8a1c", request.appId);
		assertEquals("1900000109", request.partnerId);
		// The nonce sent to WeChat matches the one stored with the order, so it comes from the
		// server's order.
		assertEquals(weChatOrder.getString("nonceStr"), request.nonceStr);
		PayResp reply = new PayResp();
		// The reply reports success and carries the same prepay id, as a real reply from WeChat
		// would.
		reply.errCode = BaseResp.ErrCode.ERR_OK;
		reply.prepayId = request.prepayId;
		replyFromWeChat(WXPayEntryActivity.class, reply);
		// Even with a success reply, the app asks the server, which still holds the order unpaid,
		// so the pay error screen opens.
		assertTrue(next(pay) instanceof PayErrorActivity);
		assertEquals(1, weChatOrder.getIntValue("payStatus"));

		MembershipListActivity again = open(MembershipListActivity.class);
		// The fresh list still reads expired, so neither attempt renewed the membership.
		waitForText(again, "已过期");
	}

	@Test
	public void aChannelWithoutPayPathDoesNotBlockPaying() throws Exception {
		// Channel 3 is listed before Alipay and has no pay path in the app.
		final PwPayActivity pay = openPay("{\"id\":\"3\",\"name\":\"银联\"},{\"id\":\"2\",\"name\":\"支付宝\"}]");
		waitForText(pay, "银联");
		clickRow(pay, "一年");
		((CheckBox) pay.findViewById(R.id.cb_protocol)).setChecked(true);

		// the app has no pay path for this channel: nothing starts
		clickRow(pay, "银联");
		pay.findViewById(R.id.btn_pay).performClick();
		// No order is stored, so the app starts nothing for this channel.
		assertTrue(server.table("payorders").isEmpty());

		clickRow(pay, "支付宝");
		// Choosing Alipay afterwards still pays, so the earlier choice leaves no blocking state
		// behind.
		pay.findViewById(R.id.btn_pay).performClick();
		waitUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// Being the first order stored, it is the Alipay attempt, and it is left unpaid.
		assertEquals("2", server.table("payorders").getJSONObject(0).getString("payType"));
		assertEquals(1, server.table("payorders").getJSONObject(0).getIntValue("payStatus"));
	}

	/** Opens the renewal of the member's shop, with the pay channels (and whatever records follow them) given. */
	private PwPayActivity openPay(String payChannels) throws Exception {
		// The string leaves the paychannels array open; each caller's payChannels must close it
		// with ].
		startAsUser(MembershipTest.MEMBERS + ",\"costinfos\":[{\"id\":\"11\",\"module\":\"warning\",\"name\":\"一年\",\"price\":\"1980\"}],"
				+ "\"paychannels\":[" + payChannels);
		MembershipListActivity list = open(MembershipListActivity.class);
		waitForText(list, "开通门店：河畔小馆");
		clickInRow(list, "开通门店：河畔小馆", R.id.tv_recharge);
		return (PwPayActivity) openNext(list);
	}
}
