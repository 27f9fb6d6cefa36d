/*
 * The contract for the article search view: the implementer provides the approval type, store id,
 * shop, permission and its result adapter. It receives the found PersonalArticleEntity list
 * through searchComplete.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.adapter.ArticleManageListSearchResultAdapter;

import java.util.List;

public interface IArticleManageSearchView extends IBaseView {

    int getApproveType();

    String getStoreId();

    ArticleManageListSearchResultAdapter getAdapter();

    void searchComplete(List<PersonalArticleEntity> articleList);

    Shop getShop();

    boolean hasPermission();
}
