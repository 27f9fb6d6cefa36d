/*
 * Contract for the search screen: it supplies the store id to search in and receives the matching
 * purchase-price entries.
 */
package com.peldadex.manager.ui.home.price.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticlePurchasePriceInfo;

import java.util.List;

public interface ISearchArticlePurchasePriceView extends IBaseView {

    public String getStoreId();

    public void searchComplete(List<ArticlePurchasePriceInfo> articleInfos);

}
