/*
 * Callbacks for a screen that loads a store's article categories, reporting the category list, an
 * error message, and when loading has finished.
 */
package com.peldadex.manager.ui.home.price.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface IArticlePurchasePriceListView extends IBaseView {

    public String getStoreId();

    public void onLoadArticleInfoComplete(List<ArticleType> articleTypeList);

    public void onLoadError(String msg);

    void onLoadFinish();
}
