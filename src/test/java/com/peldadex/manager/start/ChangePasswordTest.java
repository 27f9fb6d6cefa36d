/*
 * Tests the password change reached from the [Me] tab. Both tests begin at the validation screen
 * opened by openValidation. The correct current password leads to the new-password screen; saving
 * there must leave the new password on the server, the stored token empty, and login started. A
 * wrong current password must raise the 密码错误 toast, open no screen and leave the server's password
 * as seeded.
 */
package com.peldadex.manager.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldadex.manager.R;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.account.activity.PasswordValidationActivity;
import com.peldadex.manager.ui.account.activity.SettingNewPasswordActivity;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * [Me] > password: the current password is verified by the server, the new one stored, and
 * the user logs in again.
 */
public class ChangePasswordTest extends StartTestBase {

	/**
	 * Logs in with no extra seeded tables and walks the main screen's [Me] tab to the password
	 * row, asserting the screen it opens.
	 */
	private Activity openValidation() throws Exception {
		startAsUser("");
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rb_personal).performClick();
		main.findViewById(R.id.layout_pwd).performClick();
		Activity validation = next(main);
		assertTrue(validation instanceof PasswordValidationActivity);
		return validation;
	}

	@Test
	public void verifiedPasswordIsChanged() throws Exception {
		Activity validation = openValidation();
		type(validation, R.id.tv_password, PASSWORD);
		validation.findViewById(R.id.tv_verification).performClick();

		Activity newPassword = next(validation);
		assertTrue(newPassword instanceof SettingNewPasswordActivity);
		type(newPassword, R.id.et_password, "new456");
		type(newPassword, R.id.et_new_password_confirm, "new456");
		newPassword.findViewById(R.id.tv_ok).performClick();

		// Saving goes through the server, so the assertions wait until the screen finishes.
		waitUntil(newPassword::isFinishing);
		assertEquals("new456", serverUser().getString("password"));
		// An empty token is how the app records that the user is logged out.
		assertEquals("", AccountSetting.getUserToken());
		// The login screen's start is read from the application's shadow, not from the finished
		// activity's.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongCurrentPasswordStays() throws Exception {
		Activity validation = openValidation();
		type(validation, R.id.tv_password, "wrong1");
		validation.findViewById(R.id.tv_verification).performClick();

		// Verification is answered by the server, so the test waits for the toast text instead of
		// checking at once.
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// No next screen means the user stays on validation.
		assertEquals(null, shadowOf(validation).getNextStartedActivity());
		assertEquals(PASSWORD, serverUser().getString("password"));
	}
}
