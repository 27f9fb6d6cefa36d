/*
 * Contract for the multi-shop stock comparison screen, which receives the article category list, a
 * finish signal or a network error.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;

import java.util.List;

public interface IMultipleShopStockCompareView extends IBaseView{

    void onLoadArticleCategoryComplete(List<ArticleStockCategoryEntity> data);

    void onLoadFinish();

    void onLoadError(NetWorkError error);
}
