/*
 * Personal centre settings that hold an int flag for showing the capital account.
 */
package com.peldadex.manager.bean.personal;

/**
 * @Description 个人中心配置信息
 */
public class PersonalCenterConfigInfo {
	private int showCapitalAccount; // 是否显示账户信息：0-否 1-是

	public int getShowCapitalAccount() {
		return showCapitalAccount;
	}

	public void setShowCapitalAccount(int showCapitalAccount) {
		this.showCapitalAccount = showCapitalAccount;
	}

	/**
	 * True only for 1; 0 or any other value hides the capital account.
	 */
	public boolean isShowCapitalAccount() {
		return showCapitalAccount == 1;
	}
}
