/*
 * View contract RegisterPresenter uses to read input and update the buttons.
 */
package com.peldadex.manager.ui.account.register;

public interface IRegisterView {
    void updateTextView(boolean isclick, String tips);

    String getPhoneNumber();

    String getVerificationCode();

    void setButtonIsClick(boolean isClick);
}
