/*
 * Shop record extended with an isAuto flag holding one of the two status constants.
 */
package com.peldadex.manager.bean;

import com.peldadex.manager.bean.shop.Shop;

public class SupplierAutomaticMatchSettingModule extends Shop {

	/**
	 * 自动匹配供应商 ---- 是
	 */
	public static final int STATUS_AUTO_MATCH = 1;

	/**
	 * 自动匹配供应商 ---- 否
	 */
	public static final int STATUS_NOT_AUTO_MATCH = 0;

    /**
     * An unset int is 0, which equals STATUS_NOT_AUTO_MATCH.
     */
    private int isAuto;

	public int getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(int isAuto) {
		this.isAuto = isAuto;
	}

}
