/*
 * Inputs RegisterPresenter reads, plus the text view that its verification countdown updates.
 */
package com.peldadex.manager.ui.account.iview;

import android.widget.TextView;

public interface IRegisterView {

	String getPhoneNumber();
	String getVerificationCode();
	String getInviteCode();
	
	TextView getTimeCountTextView();
	
}
