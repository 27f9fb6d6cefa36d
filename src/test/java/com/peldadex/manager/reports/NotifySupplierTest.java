/*
 * Builds a supplier-matching flow on the test server, reaches the send screen, and opens the
 * notify dialog from its bill; each test then takes one path out of the dialog.
 * notifyFromSendScreen must run first in every test, since it starts the server, signs in and sets
 * the send field that dialog() and the assertions read.
 */
package com.peldadex.manager.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * On the send screen of supplier matching, a bill's 发送给供应商 downloads the bill's image that the server made
 * (/bill/{shopId}_{supplierId}.png) and opens the notify dialog with it. WeChat gets the image; SMS hands the bill's text to the SMS app;
 * a WeChat success reply (through WXEntryActivity) marks the supplier notified on the send screen.
 */
public class NotifySupplierTest extends ServerTestBase {

	/**
	 * One signed-in user at shop 11, one order with two articles in categories 7 and 8, and a
	 * supplier of shop 11 covering both, hence its count of two on the match screen.
	 */
	private static final String DATA = "{\"users\":[{\"id\":\"1\",\"phone\":\"13800000001\",\"realName\":\"王经理\",\"token\":\"t1\"}],"
			+ "\"employees\":[{\"id\":\"31\",\"userId\":\"1\",\"shopId\":\"11\",\"nickname\":\"王经理\"}],"
			+ "\"orders\":[{\"id\":1,\"expenseSn\":\"CFMRCG001\",\"typeModel\":{\"type\":7,\"typeName\":\"厨房每日采购\"},"
			+ "\"shopModel\":{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"},\"articleList\":["
			+ "{\"id\":\"101\",\"keyId\":\"101\",\"name\":\"牛肉\",\"categoryId\":\"7\",\"categoryName\":\"肉类\",\"count\":\"5\",\"unitName\":\"斤\"},"
			+ "{\"id\":\"102\",\"keyId\":\"102\",\"name\":\"白菜\",\"categoryId\":\"8\",\"categoryName\":\"蔬菜\",\"count\":\"3\",\"unitName\":\"斤\"}]}],"
			+ "\"shops\":[{\"id\":\"11\",\"parentId\":\"5\",\"name\":\"南山店\"}],"
			+ "\"suppliers\":[{\"id\":\"51\",\"shopId\":\"11\",\"name\":\"鲜丰供应\",\"phone\":\"13911112222\","
			+ "\"articleCategoryList\":[{\"id\":\"7\"},{\"id\":\"8\"}]}]}";

	private Activity send;

	/** The order's lines matched to the supplier, the send screen, and 发送给供应商 on its bill. */
	private DialogFragment notifyFromSendScreen() throws Exception {
		startServer(DATA);
		// the send screens of earlier tests stay open; leaving one clears the shared download tasks
		DownloadTaskMgr.getInstance().clearTask();
		loggedInAs(JSONObject.parseObject("{\"id\":\"1\",\"phone\":\"13800000001\",\"realName\":\"王经理\",\"token\":\"t1\"}"));
		// A bare activity serves as the caller from which the match screen is started.
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		NewMatchSupplierActivity.startPageFromApprove(detail, "11", "[{\"expenseSn\":\"CFMRCG001\"}]", "[]", false);
		Activity match = openNext(detail);
		waitForText(match, "鲜丰供应(2种)");
		send = matchedOn(match, "鲜丰供应");

		send.findViewById(R.id.tv_send_supplier).performClick();
		// The fragment appears only after the bill image is downloaded; idle then lets its view be
		// built so its dialog's children can be found.
		waitUntil(() -> dialog() != null);
		idle();
		return dialog();
	}

	/**
	 * Null until the dialog is shown and after it is dismissed, which the SMS and reply tests
	 * check.
	 */
	private DialogFragment dialog() {
		return (DialogFragment) ((FragmentActivity) send).getSupportFragmentManager().findFragmentByTag("notifySupplier");
	}

	@Test
	public void weChatGetsTheBillImage() throws Exception {
		weChatInstalled();
		notifyFromSendScreen().getDialog().findViewById(R.id.ll_wx_pic).performClick();

		SendMessageToWX.Req request = sentToWeChat(send);
		// The image goes to a single chat, not the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
		byte[] image = null;
		for (Object file : server.table("files")) {
			// The loop keeps the last stored file named for shop 11 and supplier 51; if none
			// matches, image stays null and the comparison fails.
			if (((JSONObject) file).getString("path").matches("/bill/11_51_\\d+\\.png")) {
				image = ((JSONObject) file).getBytes("bytes");
			}
		}
		assertArrayEquals(image, Files.readAllBytes(Paths.get(((WXImageObject) request.message.mediaObject).imagePath)));
	}

	@Test
	public void smsHandsTheBillTextToTheSmsAppAndCloses() throws Exception {
		notifyFromSendScreen().getDialog().findViewById(R.id.ll_sms).performClick();
		idle();

		// The SMS path starts one activity from the send screen, addressed to the supplier's
		// phone.
		Intent sms = shadowOf(send).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13911112222", sms.getDataString());
		// The body is also the failure message, so a mismatch shows the text sent.
		assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("牛肉"));
		assertNull(dialog());
	}

	@Test
	public void weChatSuccessReplyMarksSupplierNotified() throws Exception {
		notifyFromSendScreen();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		// The reply goes through WXEntryActivity as WeChat's callback would, with ERR_OK as
		// success.
		replyFromWeChat(WXEntryActivity.class, resp);
		idle();

		assertTrue(send.findViewById(R.id.tv_check_status).isSelected());
		assertNull(dialog());
	}
}
