/*
 * Contract for a store's article stock screen: it supplies the store id and shop name, and
 * receives the category list, errors and a finish signal; on a permission denial the presenter
 * passes null to onLoadArticleInfoComplete.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;

import java.util.List;

public interface IArticleStockListView extends IBaseView{

    void onLoadArticleInfoComplete(List<ArticleStockCategoryEntity> all);
    
    void onLoadError(NetWorkError error);

    String getStoreId();

    String getShopName();

    void onLoadFinish();

}
