/*
 * Contract for the article search screen: it supplies the store id to search within and receives
 * the results, or null for an empty query.
 */
package com.peldadex.manager.ui.home.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;

import java.util.List;

public interface IPurchaseStandardSearchView extends IBaseView {

	/**
	 * 获取门店Id
	 * @return
	 */
	public String getStoreId();

	/**
	 * 搜索字符串完成回调
	 * @param data
	 */
	public void searchComplete(List<PurchaseStandardArticle> data);
}
