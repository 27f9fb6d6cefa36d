/*
 * Contract between the article list fragment and its presenter: the view supplies the shop and
 * category ids to query, reports whether it is still attached, and receives the loaded list.
 */
package com.peldadex.manager.ui.home.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;

import java.util.List;

public interface IPurchaseStandardFragmentView extends IBaseView {

	/**
	 * 获取分类id
	 */
	public String getArticleCategoryId();

	/**
	 * 获取门店id
	 */
	public String getShopId();

	/**
	 * 是否已经显示该视图
	 * @return
	 */
	public boolean isActive();

	/**
	 * 加载完成
	 * @param data
	 */
	public void loadComplete(List<PurchaseStandardArticle> data);
}
