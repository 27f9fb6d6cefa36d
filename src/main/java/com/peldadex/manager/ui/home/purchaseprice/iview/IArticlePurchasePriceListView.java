/*
 * Callbacks for a store's purchase price screen: store id and name go in, and article categories,
 * errors and completion come back.
 */
package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface IArticlePurchasePriceListView extends IBaseView {
	public String getStoreId();

	public String getShopName();

	/** 加载数据完成 */
	public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList);

	/** 加载错误 */
	public void onLoadError(NetWorkError error);

	/** 加载完成 */
	public void onLoadFinish();

}
