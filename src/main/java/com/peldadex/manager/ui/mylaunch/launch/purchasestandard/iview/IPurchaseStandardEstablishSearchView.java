/*
 * Feeds the search presenter its store id and search word, and receives the matching articles, or
 * null for an empty word.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticle;

import java.util.List;

/**
 * 学采标，编辑-搜索总览
 */
public interface IPurchaseStandardEstablishSearchView extends IBaseView {

    void searchComplete(List<PurchaseStandardArticle> searchResultList);

    String getStoreId();

    String getSearchWord();
}
