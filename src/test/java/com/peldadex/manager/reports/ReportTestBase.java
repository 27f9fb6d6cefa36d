package com.peldadex.manager.reports;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.ServerTestBase;
import com.peldadex.manager.utils.DateUtils;

import java.util.Date;

/** The report tests: the server holds the logged-in user plus each test's tables. */
public abstract class ReportTestBase extends ServerTestBase {

	protected static final String USER = "{\"id\":1,\"phone\":\"13800138000\",\"realName\":\"王小明\",\"token\":\"t1\"}";

	/** Starts the server on the user and the given tables ("name":[...], comma-separated). */
	protected void startLoggedIn(String tables) throws Exception {
		startServer("{\"users\":[" + USER + "]," + tables + "}");
		loggedInAs(JSON.parseObject(USER));
	}

	/** Today as the reports send their dates (DateUtils.ymd). */
	protected static String today() {
		return DateUtils.formatDate(new Date(), DateUtils.ymd);
	}

	/**
	 * Taps the shown text as the user does: a click on the view or its nearest clickable parent,
	 * or on the list row that holds it.
	 */
	protected void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		while (!view.isClickable()) {
			View parent = (View) view.getParent();
			if (parent instanceof AdapterView) {
				// a row of a list: the list reports the item click
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			view = parent;
		}
		view.performClick();
		idle();
	}

	/** Taps the toolbar's search icon, and on the search screen it opens enters the word and taps 搜索. */
	protected Activity search(Activity activity, String word) throws Exception {
		View menu = activity.findViewById(R.id.iv_menu_icon);
		while (!menu.isClickable()) {
			menu = (View) menu.getParent();
		}
		menu.performClick();
		Activity search = openNext(activity);
		((EditText) search.findViewById(R.id.cet_search_word)).setText(word);
		search.findViewById(R.id.tv_search).performClick();
		return search;
	}

}
