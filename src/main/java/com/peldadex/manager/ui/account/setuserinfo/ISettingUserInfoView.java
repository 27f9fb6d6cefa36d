/*
 * Lets the user-info presenter read the real-name field from its screen.
 */
package com.peldadex.manager.ui.account.setuserinfo;

public interface ISettingUserInfoView {
	public String getUserRealName() ;
}
