/*
 * Callbacks through which a presenter hands the article detail screen either the loaded article or
 * a network error.
 */
package com.peldadex.manager.ui.home.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.http.error.NetWorkError;

public interface IPurchaseStandardArticleDetailView extends IBaseView {

	/**
	 * 加载商品详情成功
	 * @param data
	 */
	public void onLoadArticleInfo(PurchaseStandardArticle data);

	/**
	 * 加载商品详情失败
	 * @param error
	 */
	public void onLoadError(NetWorkError error);
}
