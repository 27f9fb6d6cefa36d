/*
 * Shop and page parameters that both the grid screen and the search screen supply to their
 * presenters.
 */
package com.peldadex.manager.ui.home.settingaddarticle.iview;

import com.peldadex.manager.base.IBaseView;

import java.util.List;

public interface IBaseArticleSettingAddArticleView extends IBaseView {
	
	public String getShopId();

	public String getShopName();

	public String getRequestUrl();
	
	public String getPageTitle();

	/**
	 * clickSearch appends to the returned list, so it must be mutable.
	 */
	public List<String> getSelectedIds();

}
