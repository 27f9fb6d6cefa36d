package com.peldadex.manager.reports;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ModuleUtils;
import com.roomorama.caldroid.CaldroidFragment;

import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;

/**
 * The report tests that go through a module's shop list: the server holds the logged-in user, two
 * shops and each test's tables; a report opens from its module code as the Home tab's grid opens it.
 */
public abstract class ShopReportTestBase extends ReportTestBase {

	protected static final String SHOPS = "\"shops\":[{\"id\":\"11\",\"name\":\"南山店\"},{\"id\":\"12\",\"name\":\"福田店\"}]";

	/** Shop 11's account periods, newest first: December (202) and November (201), which the app labels first. */
	protected static final String TIMES = "\"accountTimes\":[{\"shopId\":\"11\",\"id\":\"202\",\"time\":\"2026/12/01-2026/12/31\"},"
			+ "{\"shopId\":\"11\",\"id\":\"201\",\"time\":\"2026/11/01-2026/11/30\"}]";

	/** Opens the module's shop list, waits for the shop and taps it; returns the shop's screen. */
	protected Activity openShop(String module, String shop) throws Exception {
		Activity shops = open(ModuleUtils.getModuleActionClass(module));
		waitForText(shops, shop);
		tap(shops, shop);
		return openNext(shops);
	}

	/** Picks the entry at the position of an AccountTimeSelectView's list, as the user taps the row and the entry. */
	protected void pickPeriod(View select, int position) {
		pickPeriod(select.findViewById(R.id.ll_time), select, "listPopupWindow", position);
	}

	/** Taps the period row, then the entry at the position of the list that its owner keeps in the field. */
	protected void pickPeriod(View row, Object owner, String field, int position) {
		row.performClick();
		idle();
		ListPopupWindow popup = ReflectionHelpers.getField(owner, field);
		popup.performItemClick(position);
		idle();
	}

	/** Picks the start, then the end day (yyyy-MM-dd) of the screen's date range on its calendars. */
	protected void pickDays(Activity screen, String start, String end) throws Exception {
		pickDays(screen, screen.getWindow().getDecorView(), start, end);
	}

	/** Picks the days on the calendars of the date range within the view (a tab's, say). */
	protected void pickDays(Activity screen, View range, String start, String end) throws Exception {
		String[] days = {start, end};
		for (int i = 0; i < days.length; i++) {
			range.findViewById(i == 0 ? R.id.ll_start_date : R.id.ll_end_date).performClick();
			idle();
			CaldroidFragment calendar = (CaldroidFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("caldroid");
			calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse(days[i]), null);
			calendar.getView().findViewById(R.id.tv_dialog_ok).performClick();
			idle();
		}
	}

	/** The view of the screen's fragment of the class (one tab of several). */
	protected static View viewOf(Activity screen, Class<? extends Fragment> type) {
		for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Waits until the screen's text view shows the text. */
	protected void waitForText(Activity screen, int id, String text) throws Exception {
		waitUntil(() -> text.equals(((TextView) screen.findViewById(id)).getText().toString()));
	}
}
