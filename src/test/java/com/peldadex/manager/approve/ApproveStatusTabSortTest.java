/*
 * Drives the whole sort flow against the test server. The [Approve] tab shows three status tabs,
 * the sort button opens the sort screen, and the user hides one tab and saves. The test then
 * checks the stored hidden flag, the stored tab order and the tabs left on the main screen. Each
 * step waits on a condition because the list, the button and the server write all settle
 * asynchronously.
 */
package com.peldadex.manager.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.ui.myapprove.list.sort.activity.ApproveStatusTabSortActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The user hides a status tab on the sort screen; the server stores the order and the [Approve] tab drops it. */
public class ApproveStatusTabSortTest extends ApproveTestBase {

	@Test
	public void hideStatusTab() throws Exception {
		// The third tab, id 3, is the one that must stay listed after tab 2 is hidden.
		start("", "\"approvestatustabs\":[{\"id\":1,\"name\":\"待审批\"},{\"id\":2,\"name\":\"已审批\"},{\"id\":3,\"name\":\"日结单\"}]");
		final MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_approval).performClick();
		waitForText(main, "日结单");
		// The sort button is tapped only once it shows.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.findViewById(R.id.ib_sort).getVisibility() == View.VISIBLE;
			}
		});
		main.findViewById(R.id.ib_sort).performClick();
		Activity sort = openNext(main);
		assertEquals(ApproveStatusTabSortActivity.class, sort.getClass());
		waitFor(sort, "已审批");

		viewWithText(sort.getWindow().getDecorView(), "已审批").performClick();
		sort.findViewById(R.id.rl_right).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The save is done when the server marks tab 2 hidden.
				return server.find("approvestatustabs", "id", 2).getBooleanValue("hidden");
			}
		});
		// Tab 3 now sits at index 1, where tab 2 was, so the stored order moved the hidden tab
		// behind it.
		assertEquals(3, server.table("approvestatustabs").getJSONObject(1).getIntValue("id"));
		// The main screen reloads its tabs asynchronously, so the test polls until 已审批 is gone
		// instead of asserting at once.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !texts(main).contains("已审批");
			}
		});
		assertTrue(texts(main).contains("日结单"));
	}
}
