/*
 * View contract for a stock list page that supplies store and article type ids and receives the
 * loaded stock rows.
 */
package com.peldadex.manager.ui.home.stock.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticleStockInfo;

import java.util.List;

public interface IArticleStockListFragmentView extends IBaseView {

	void loadComplete(List<ArticleStockInfo> stockInfoList);
	
	String getStoreId();
	
	String getArticleTypeId();
}
