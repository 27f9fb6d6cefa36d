/*
 * Contract the list presenter uses to read which category and store to load and to hand back the
 * loaded purchase-price entries.
 */
package com.peldadex.manager.ui.home.price.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;

import java.util.List;

public interface IArticlePurchasePriceListFragmentView extends IBaseView {

    public String getArticleTypeId();

    public String getStoreId();

    void loadComplete(List<ArticlePurchasePriceInfo> stockInfoList);

}
