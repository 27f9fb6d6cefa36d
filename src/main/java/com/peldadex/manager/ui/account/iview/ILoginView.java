/*
 * Phone number and password that the login screen supplies to LoginPresenter.
 */
package com.peldadex.manager.ui.account.iview;

public interface ILoginView {
	String getPhoneNumber();
	String getPassword();
}
