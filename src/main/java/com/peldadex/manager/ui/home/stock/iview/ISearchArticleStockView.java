/*
 * View contract for stock search that supplies the store id and receives the matching stock rows.
 */
package com.peldadex.manager.ui.home.stock.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticleStockInfo;

import java.util.List;

public interface ISearchArticleStockView extends IBaseView {
	public String getStoreId();

	public void searchComplete(List<ArticleStockInfo> stockInfoList);
}
