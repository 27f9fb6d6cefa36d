/*
 * Lets the presenter read the form inputs and update the countdown label and submit button without
 * depending on the activity class.
 */
package com.peldadex.manager.ui.account.forgetpassword;

/**
 * 类描述:找回密码
 */
public interface IFrogetPasswordView {

	public String getPhoneNumber();
	
	public String getVerificationCode();

	public String getPasswrod();
	
	public String getPasswordConfirm();
	
	public void updateTextView(boolean isclick,String tips);
	
	public void setButtonIsClick(boolean isClick);
	
	public void setButtonTextStr(String text);
	
}
