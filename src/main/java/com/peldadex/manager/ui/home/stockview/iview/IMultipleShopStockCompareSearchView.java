/*
 * Contract for searching articles compared across shops: the view supplies the search word,
 * toggles a loading state, and receives first and follow-up result pages through separate
 * callbacks.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;

import java.util.List;

public interface IMultipleShopStockCompareSearchView extends IBaseView {

    void searchComplete(List<MultipleShopStockCompareArticleInfo> articles);

    String getSearchWord();

    void setLoading(boolean loading);

    void searchMoreComplete(List<MultipleShopStockCompareArticleInfo> data);

}
