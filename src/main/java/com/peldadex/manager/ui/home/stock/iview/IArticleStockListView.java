/*
 * View contract for a stock page that supplies a store id and receives article types, an error
 * message or a finish signal.
 */
package com.peldadex.manager.ui.home.stock.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface IArticleStockListView extends IBaseView {

	public String getStoreId();

	public void onLoadError(String errorMsg);

	public void onLoadFinish();

	public void onLoadArticleInfoComplete(List<ArticleType> data);
}
