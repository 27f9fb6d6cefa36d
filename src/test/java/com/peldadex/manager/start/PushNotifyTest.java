package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.receiver.PushMessageInterfaceReceiver;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.myapprove.details.activity.PurchaseArticleActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopJoinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A push for the logged-in user is shown in the status bar; tapping it opens the main screen,
 * which goes on to the screen of the message (approval -> order detail, invite check -> ShopJoin).
 */
public class PushNotifyTest extends StartTestBase {

	/** Pushes the message as the push service hands it over and taps the notification it posts. */
	private Intent pushAndTap(int msgType, String data, int notifyId) {
		Context app = RuntimeEnvironment.getApplication();
		String message = "{\"msgType\":" + msgType + ",\"userId\":\"1\",\"msgTitle\":\"新消息\",\"msgContent\":\"请处理\","
				+ "\"data\":\"" + data.replace("\"", "\\\"") + "\"}";
		app.sendBroadcast(new Intent(PushMessageInterfaceReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra(PushMessageInterfaceReceiver.EXTRA_KEY, message));
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(notifyId);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void approvalPushOpensOrderDetail() throws Exception {
		startAsUser("");
		Intent tapped = pushAndTap(3, "{\"expenseSn\":\"PO-17\",\"approveType\":5,\"shopId\":\"5\",\"category\":1,\"status\":1}", 0x03);

		MainActivity main = open(MainActivity.class, tapped);

		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(PurchaseArticleActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("PO-17", detail.getStringExtra("expense_sn"));
		assertEquals("5", detail.getStringExtra("shop_id"));
	}

	@Test
	public void inviteCheckPushOpensShopJoin() throws Exception {
		startAsUser("");
		Intent tapped = pushAndTap(1, "{\"invite\":2}", 0x01);

		MainActivity main = open(MainActivity.class, tapped);

		assertEquals(ShopJoinActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
