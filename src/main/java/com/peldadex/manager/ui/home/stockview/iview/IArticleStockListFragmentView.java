/*
 * Callbacks a category's article stock list screen gives its presenter: the category and store ids
 * to look up, and loadComplete for the results.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;

import java.util.List;

public interface IArticleStockListFragmentView extends IBaseView {

    String getArticleTypeId();
    
    void loadComplete(List<StockViewArticleInfo> infos);

    String getStoreId();
}
