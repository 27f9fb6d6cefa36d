/*
 * Holds two display flags, the vip-center one kept as a String and the account one as a boolean,
 * each behind plain accessors.
 */
package com.peldadex.manager.bean.setting;

public class SystemSetting {
	private String isShowVipCenter;
	private boolean isShowAccount;

	public String getIsShowVipCenter() {
		return isShowVipCenter;
	}

	public void setIsShowVipCenter(String isShowVipCenter) {
		this.isShowVipCenter = isShowVipCenter;
	}

	public boolean isShowAccount() {
		return isShowAccount;
	}

	public void setIsShowAccount(boolean account) {
		isShowAccount = account;
	}
}
