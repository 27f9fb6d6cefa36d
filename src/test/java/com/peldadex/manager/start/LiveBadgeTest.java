/*
 * Tests that pushes arriving while the main screen is open raise its badges. The push helper sends
 * each message as a broadcast to this package and runs the looper so the receiver has acted. The
 * first test raises the approval count from 2 to 3 and turns on the invite dot. The second empties
 * the waiting orders and resumes the screen, so the approval badge hides. A later push must then
 * count from 1, not from the old 2.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.receiver.PushMessageInterfaceReceiver;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * While the main screen is open, pushed approval and invite messages raise its badges.
 */
public class LiveBadgeTest extends StartTestBase {

	/**
	 * Sends the message to this package's push receiver and idles, so the badge asserted right
	 * after already reflects it.
	 */
	private void push(String message) {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(PushMessageInterfaceReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra(PushMessageInterfaceReceiver.EXTRA_KEY, message));
		idle();
	}

	@Test
	public void pushesRaiseBadges() throws Exception {
		// MainBadgeTest.ORDERS has two orders waiting for user 1, so the badge starts at 2.
		startAsUser(MainBadgeTest.ORDERS);
		final MainActivity main = open(MainActivity.class);
		final TextView approveNum = (TextView) main.findViewById(R.id.tv_notice_num);
		waitUntil(() -> "2".equals(approveNum.getText().toString()));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_invitee_num).getVisibility());

		// Type 3 is an approval push; its data field is itself a JSON string, hence the escaped
		// quotes, and it raises the badge from 2 to 3.
		push("{\"msgType\":3,\"userId\":\"1\",\"msgTitle\":\"审批\",\"msgContent\":\"新的审批\","
				+ "\"data\":\"{\\\"expenseSn\\\":\\\"A4\\\",\\\"approveType\\\":5,\\\"shopId\\\":\\\"5\\\"}\"}");
		assertEquals("3", approveNum.getText().toString());

		// Type 1 with invite 2 is counted as one invite, which also makes the invite dot visible.
		push("{\"msgType\":1,\"userId\":\"1\",\"msgTitle\":\"邀请\",\"msgContent\":\"李娜同意了邀请\","
				+ "\"data\":\"{\\\"invite\\\":2}\"}");
		assertEquals(1, CpxApplication.getInstance().getInviteNumber());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_invitee_num).getVisibility());
	}

	@Test
	public void pushAfterBadgeEmptiedCountsFromOne() throws Exception {
		startAsUser(MainBadgeTest.ORDERS);
		// A controller is kept instead of open() so the test can pause and resume the screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		final TextView approveNum = (TextView) controller.get().findViewById(R.id.tv_notice_num);
		waitUntil(() -> "2".equals(approveNum.getText().toString()));

		// Both waiting orders are dealt with; back on the main screen none waits any more.
		synchronized (server) {
			// With the orders table empty, the screen's next refresh finds no waiting orders.
			server.table("orders").clear();
		}
		// Pausing and resuming makes the screen refresh; the test then waits until the emptied
		// badge is hidden.
		controller.pause().resume();
		waitUntil(() -> approveNum.getVisibility() != View.VISIBLE);

		push("{\"msgType\":3,\"userId\":\"1\",\"msgTitle\":\"审批\",\"msgContent\":\"新的审批\","
				+ "\"data\":\"{\\\"expenseSn\\\":\\\"A4\\\",\\\"approveType\\\":5,\\\"shopId\\\":\\\"5\\\"}\"}");
		// The push must count from the emptied badge, 0 + 1 = 1, not from the 2 shown before.
		assertEquals(View.VISIBLE, approveNum.getVisibility());
		assertEquals("1", approveNum.getText().toString());
	}
}
