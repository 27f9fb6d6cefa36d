/*
 * Tests the forgotten-password flow from the login screen. The phone typed there must be carried
 * into the reset screen. The SMS code is read back from the server's smscodes table, and the new
 * password is entered twice. The test ends when the server stores the new password.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.account.activity.FrogetPasswrodActivity;
import com.peldadex.manager.ui.account.activity.LoginActivity;

import org.junit.Test;

/**
 * From login to the forgotten password: the SMS code and a new password; the server stores
 * the new password.
 */
public class ForgotPasswordTest extends StartTestBase {

	@Test
	public void smsCodeResetsPassword() throws Exception {
		// Only the default data is seeded and nobody is logged in, as on a fresh login screen.
		startServer(data(""));
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone, PHONE);
		login.findViewById(R.id.tv_forget_password).performClick();

		final Activity forgot = next(login);
		assertTrue(forgot instanceof FrogetPasswrodActivity);
		assertEquals(PHONE, ((EditText) forgot.findViewById(R.id.et_phone)).getText().toString());
		// Requesting the code makes the server add a row for this phone; the test waits for that
		// row and reads the code from it.
		forgot.findViewById(R.id.tv_time).performClick();
		waitUntil(() -> server.find("smscodes", "phone", PHONE) != null);
		type(forgot, R.id.et_verification_code, server.find("smscodes", "phone", PHONE).getString("code"));
		type(forgot, R.id.et_new_password, "new456");
		type(forgot, R.id.et_new_password_confirm, "new456");
		forgot.findViewById(R.id.bt_next).performClick();

		// The reset is confirmed by the server, so the screen finishing marks the point to check
		// the stored password.
		waitUntil(forgot::isFinishing);
		assertEquals("new456", serverUser().getString("password"));
	}
}
