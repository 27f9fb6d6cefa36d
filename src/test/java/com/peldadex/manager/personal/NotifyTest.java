/*
 * Checks the notices screen against two stored process notices: one for user 1 and one for user 2.
 * Only the logged-in user's notice is listed. Tapping it requests the reimbursement detail screen
 * with that notice's expense number among the intent extras. The test checks this intent without
 * starting the screen.
 */
package com.peldadex.manager.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldadex.manager.ui.mylaunch.details.activity.ReimburseDetailActivity;
import com.peldadex.manager.ui.personal.notify.NotifyActivity;

import org.junit.Test;

/**
 * [Me] > notices lists the user's process notices; a tap opens the launched order's detail.
 */
public class NotifyTest extends PersonalTestBase {

	@Test
	public void noticeOpensItsOrder() throws Exception {
		// Both notices share type, noticeType and approveType, so the user id alone decides which
		// one is listed.
		startAsUser("\"processnotifies\":["
				+ "{\"id\":\"91\",\"userId\":\"1\",\"type\":2,\"noticeType\":1,\"info\":\"你的报销单已通过\",\"expenseSn\":\"BX2026001\",\"approveType\":1,\"shopId\":\"5\"},"
				+ "{\"id\":\"92\",\"userId\":\"2\",\"type\":2,\"noticeType\":1,\"info\":\"别人的通知\",\"expenseSn\":\"BX2026002\",\"approveType\":1,\"shopId\":\"5\"}]");
		NotifyActivity notify = open(NotifyActivity.class);
		waitForText(notify, "你的报销单已通过");
		assertFalse(texts(notify).contains("别人的通知"));

		clickRow(notify, "你的报销单已通过");
		// The started intent is only read, never run, so the detail screen loads nothing here.
		Intent detail = shadowOf(notify).getNextStartedActivity();
		assertEquals(ReimburseDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The extras are matched as text, so this shows the number BX2026001 is passed without
		// depending on the extra's key.
		assertEquals(true, detail.getExtras().toString().contains("BX2026001"));
	}
}
