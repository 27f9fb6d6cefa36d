/*
 * Lets the presenter read the real name currently entered on the screen.
 */
package com.peldadex.manager.ui.account.updateuserinfo;

public interface IUpdateUserInfoView {
    public String getUserRealName();
}
