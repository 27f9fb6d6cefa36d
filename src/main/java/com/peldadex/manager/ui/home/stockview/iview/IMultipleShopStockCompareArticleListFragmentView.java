/*
 * Contract for a paged list of articles compared across shops within one category: it supplies the
 * category id, receives first pages and further pages through separate callbacks, plus bottom
 * totals, and gets a flag with errors telling whether a load-more request failed.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IMultipleShopStockCompareArticleListFragmentView extends IBaseView {

    void loadComplete(List<MultipleShopStockCompareArticleInfo> infos);

    String getArticleTypeId();

    void onLoadFinish();

    void onLoadError(NetWorkError error, boolean isLoadMore);

    void loadMoreComplete(List<MultipleShopStockCompareArticleInfo> list);

    void setBottomCountAmount(String artCount, String amount);

}
