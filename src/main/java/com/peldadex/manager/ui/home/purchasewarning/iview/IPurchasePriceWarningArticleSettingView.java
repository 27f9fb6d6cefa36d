/*
 * Contract a price-warning article settings screen fulfils for its presenter: it supplies the shop
 * id and the article list being edited, and receives the loaded list, load completion or load
 * errors, and article removals.
 */
package com.peldadex.manager.ui.home.purchasewarning.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IPurchasePriceWarningArticleSettingView extends IBaseView {
	
	/**
	 * 获取商品信息
	 * @return
	 */
	List<PurchaseWarningArticleInfo> getArticleInfoList();
	
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	
	/**
	 * 加载完毕
	 */
	void onLoadFinish();
	
	/**
	 * 加载失败
	 * @param error
	 */
	void onLoadError(NetWorkError error);

	/**
	 * 移除商品
	 * @param info
	 */
	void onDeleteArticle(PurchaseWarningArticleInfo info);

	/**
	 * 设置商品信息
	 * @param list
	 */
	void onSetArticleWarningList(List<PurchaseWarningArticleInfo> list);
}
