/*
 * Shop-detail host view contract: supplies the shop id, the shop name and the page's date type to
 * its collaborators.
 */
package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.IBaseView;

public interface IMemberAnalyseShopDetailView extends IBaseView {

	/**
	 * 获取shopId
	 * @return
	 */
	public String getShopId();

	/**
	 * 获取店铺名称
	 * @return
	 */
	public String getShopName();

	/**
	 * 获取页面dateType
	 * @return
     */
	int getDateType();

}
