/*
 * The shop-picker view, built on the shared load-data view contract; it only adds a callback
 * receiving the ArticleStockShopInfo list.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;

import java.util.List;

public interface IArticleManageSelectShopView extends ILoadDataBaseView {

    void setShopList(List<ArticleStockShopInfo> shopList);
}
