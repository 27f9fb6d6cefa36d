/*
 * Contract for the shop picker of the article stock feature, which receives the shop list and the
 * total stock amount as a string.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;

import java.util.List;

public interface IArticleStockSelectShopView extends ILoadDataBaseView {

    void setShopList(List<ArticleStockShopInfo> shopList);

    void setTotalAmount(String amountTotal);

}
