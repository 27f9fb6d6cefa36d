/*
 * Supplies the real name entered on the user-info setup screen.
 */
package com.peldadex.manager.ui.account.iview;

public interface ISettingUserInfoView {
	String getUserRealName();
}
