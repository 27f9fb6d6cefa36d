/*
 * Lets the password presenter read both password fields from the sign-up screen.
 */
package com.peldadex.manager.ui.account.setpassword;

public interface ISettingPassWordView {
	public String getPasswrod();

	public String getPasswordConfirm();
}
