/*
 * Password and its confirmation as entered on the set-password screen.
 */
package com.peldadex.manager.ui.account.iview;

public interface ISettingPassWordView {
	String getPasswrod();
	String getPasswordConfirm();
}
