/*
 * Getters for a common list's store, id, name and approve type, and callbacks reporting loaded
 * article types, an error, the end of loading or a new name.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface ICommonArticleDetailView extends IBaseView {
    public String getStoreId();

    public String getCommonListId();

    public String getCommonListName();

    public int getApproveType();

    public void onLoadArticleInfoComplete(List<ArticleType> articleTypeList);

    public void onLoadError(String message);

    public void onLoadFinish();

    /**
     * Receives the list name after a rename, so the view can show it.
     */
    public void onChangeNameComplete(String commonListName);
}
