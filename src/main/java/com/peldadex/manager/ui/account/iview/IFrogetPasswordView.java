/*
 * Inputs that FrogetPasswrodPresenter reads from the reset screen, plus the countdown text view
 * and the button-label setter it drives.
 */
package com.peldadex.manager.ui.account.iview;

import android.widget.TextView;

public interface IFrogetPasswordView {
	String getPhoneNumber();
	String getVerificationCode();
	String getPasswrod();
	String getPasswordConfirm();
	
	TextView getTimeCountTextView();
	
	void setButtonTextStr(String string);
}
