package com.peldadex.manager.start;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.ServerTestBase;

/**
 * Shared by the start part's tests: the data file's user, typing into a field, and waiting for the
 * screen that the current one starts.
 */
public abstract class StartTestBase extends ServerTestBase {

	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "abc123";
	protected static final String USER = "{\"id\":\"1\",\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
			+ "\",\"realName\":\"王小明\",\"avatar\":\"\",\"gender\":\"1\",\"token\":\"t1\"}";

	/** The user and more tables. */
	protected static String data(String moreTables) {
		return "{\"users\":[" + USER + "]" + (moreTables.isEmpty() ? "" : "," + moreTables) + "}";
	}

	/** Starts the server with the user and more tables, the user logged in. */
	protected void startAsUser(String moreTables) throws Exception {
		startServer(data(moreTables));
		loggedInAs(JSON.parseObject(USER));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}


	/** The list row (of a RecyclerView or an AdapterView) that shows the text. */
	protected static View row(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}


	/** The server's record of the user. */
	protected com.alibaba.fastjson.JSONObject serverUser() {
		return server.find("users", "phone", PHONE);
	}
}
