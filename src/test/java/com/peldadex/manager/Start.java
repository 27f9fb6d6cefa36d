package com.peldadex.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.guide.activity.GuideActivity;
import com.peldadex.manager.ui.guide.activity.SplashActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start, in its host Robolectric (not a test: the README's start command runs it with
 * -Dtest=Start). Starts the server stand-in with a data file (-Ddata=..., default
 * stubs/server/data.json), launches SplashActivity and goes on as a user would: splash, the guide's
 * login button, login with the data file's first user, MainActivity. Prints each screen's visible texts.
 */
public class Start extends ServerTestBase {

	@Test
	public void run() throws Exception {
		String data = new String(Files.readAllBytes(Paths.get(System.getProperty("data", "stubs/server/data.json"))),
				StandardCharsets.UTF_8);
		JSONObject user = startServer(data).table("users").getJSONObject(0);
		Activity activity = open(SplashActivity.class, new Intent());
		for (int step = 0; step < 6; step++) {
			print(activity.getClass().getSimpleName(), activity);
			if (activity instanceof MainActivity) {
				int[] tabs = {R.id.rb_launch, R.id.rb_approval, R.id.rb_personal};
				for (int tab : tabs) {
					activity.findViewById(tab).performClick();
					print(activity.getClass().getSimpleName() + " " + activity.getResources().getResourceEntryName(tab), activity);
				}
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
	}

	/** Lets the screen's requests come back (about a second), then prints its visible texts. */
	private void print(String name, Activity activity) throws Exception {
		final long until = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > until);
		System.out.println("== " + name + ": " + texts(activity));
	}

}
