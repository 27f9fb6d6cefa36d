package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

/**
 * Phone and password typed on the login screen, 登录 tapped: the main screen opens with the
 * user the server logged in.
 */
public class LoginTest extends StartTestBase {

	@Test
	public void loginOpensMain() throws Exception {
		startServer(data(""));
		LoginActivity login = open(LoginActivity.class);

		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_password, PASSWORD);
		login.findViewById(R.id.bt_login).performClick();
		Activity next = next(login);

		assertTrue(next instanceof MainActivity);
		assertEquals(serverUser().getString("token"), AccountSetting.getUserToken());
		assertEquals("王小明", AccountSetting.getUserRealName());
	}
}
