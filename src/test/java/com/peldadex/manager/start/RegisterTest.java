/*
 * Tests registration from the login screen. The typed phone must be carried to the register
 * screen, the SMS code is read from the server's smscodes table, and a password and real name
 * follow on their own screens. The main screen must open at the end. The server must hold a user
 * with that phone, password and real name, and the app's stored token must equal that user's
 * token.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.account.activity.RegisterActivity;
import com.peldadex.manager.ui.account.activity.SettingPassWordActivity;
import com.peldadex.manager.ui.account.activity.SettingUserInfoActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/**
 * From login to register: phone and the SMS code, a password, the real name; the server stores
 * the new user and the main screen opens with it logged in.
 */
public class RegisterTest extends StartTestBase {

	/**
	 * The phone is not in the seeded data, so this registers a new user.
	 */
	private static final String NEW_PHONE = "13912345678";

	@Test
	public void registerStoresUserAndOpensMain() throws Exception {
		startServer(data(""));
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone, NEW_PHONE);
		login.findViewById(R.id.tv_register).performClick();

		Activity register = next(login);
		assertTrue(register instanceof RegisterActivity);
		assertEquals(NEW_PHONE, ((EditText) register.findViewById(R.id.et_phone)).getText().toString());
		// Requesting the code adds a row for this phone on the server; the test waits for it and
		// types its code.
		register.findViewById(R.id.tv_time).performClick();
		waitUntil(() -> server.find("smscodes", "phone", NEW_PHONE) != null);
		type(register, R.id.et_verification_code, server.find("smscodes", "phone", NEW_PHONE).getString("code"));
		register.findViewById(R.id.bt_next).performClick();

		Activity password = next(register);
		assertTrue(password instanceof SettingPassWordActivity);
		type(password, R.id.et_password, "pw1234");
		type(password, R.id.et_password_confirm, "pw1234");
		password.findViewById(R.id.bt_next).performClick();

		Activity userInfo = next(password);
		assertTrue(userInfo instanceof SettingUserInfoActivity);
		type(userInfo, R.id.et_user_real_name, "赵敏");
		userInfo.findViewById(R.id.bt_next).performClick();

		// The test reads the new user from the server by phone and checks the password, real name
		// and token it stored, the token also being the one the app kept.
		assertTrue(next(userInfo) instanceof MainActivity);
		JSONObject user = server.find("users", "phone", NEW_PHONE);
		assertEquals("pw1234", user.getString("password"));
		assertEquals("赵敏", user.getString("realName"));
		assertEquals(user.getString("token"), AccountSetting.getUserToken());
	}
}
