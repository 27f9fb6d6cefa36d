package com.peldadex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.guide.activity.GuideActivity;
import com.peldadex.manager.ui.guide.activity.SplashActivity;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.urlparams.URLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * The program's start, in its host Robolectric (not a test: the README's start command runs it with
 * -Dtest=Start). Starts the server stand-in with a data file (-Ddata=..., default
 * stubs/server/data.json), launches SplashActivity and goes on as a user would: splash, the guide's
 * login button, login with the data file's first user, MainActivity. Prints each screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		AppServer server = AppServer.start(System.getProperty("data", "stubs/server/data.json"));
		URLHelper.DOMAIN = server.domain();
		URLHelper.HOST = server.domain() + AppServer.API_PREFIX;
		JSONObject user = server.table("users").getJSONObject(0);
		try {
			Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
			for (int step = 0; step < 6 && activity != null; step++) {
				print(activity);
				if (activity instanceof MainActivity) {
					return;
				} else if (activity instanceof GuideActivity) {
					activity.findViewById(R.id.bt_login).performClick();
				} else if (activity instanceof LoginActivity) {
					((EditText) activity.findViewById(R.id.et_phone)).setText(user.getString("phone"));
					((EditText) activity.findViewById(R.id.et_password)).setText(user.getString("password"));
					activity.findViewById(R.id.bt_login).performClick();
				}
				activity = next(activity);
			}
			System.out.println("== no further screen");
		} finally {
			server.stop();
		}
	}

	/** Waits (up to 10 s) for the screen that the current one starts, and opens it. */
	private Activity next(Activity current) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Intent intent = shadowOf(current).getNextStartedActivity();
			if (intent == null) {
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (intent != null) {
				return open(intent);
			}
			Thread.sleep(10);
		}
		return null;
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private void print(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
	}

	private void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
