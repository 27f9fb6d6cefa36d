/*
 * Callbacks for a screen showing one store's purchase prices on one date: summary info, the loaded
 * rows, an error, and a final finish signal.
 */
package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.CategoryPurchasePriceInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;

import java.util.List;

public interface IArticleDailyPurchasePriceListView extends IBaseView {
	/**
	 * Together with getDate, these are the query inputs a presenter reads.
	 */
	public String getStoreId();

	public String getDate();

	/** 设置汇总信息 */
	public void setCategoryInfo(CategoryPurchasePriceInfo categoryInfo);

	/** 加载数据完成 */
	public void onLoadArticleInfoComplete(List<ArticleDayPurchasePriceEntity> articleInfoList);

	/** 加载错误 */
	public void onLoadError(NetWorkError error);

	/** 加载结束 */
	public void onLoadFinish();
}
