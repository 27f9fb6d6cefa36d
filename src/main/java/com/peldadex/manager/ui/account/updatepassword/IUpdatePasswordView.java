/*
 * Lets UpdatePasswordPresenter read a password and a second password from whichever screen uses
 * it.
 */
package com.peldadex.manager.ui.account.updatepassword;

public interface IUpdatePasswordView {
	public String getPassWord();
	public String getNewPassword();
}
