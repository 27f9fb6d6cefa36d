/*
 * Contract for searching article stock in one store: the view supplies the store id, toggles
 * loading and receives the matching articles.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;

import java.util.List;

public interface ISearchArticleStockView extends IBaseView {

    void searchComplete(List<StockViewArticleInfo> searchArticleInfos);

    String getStoreId();

    void setLoading(boolean show);

}
