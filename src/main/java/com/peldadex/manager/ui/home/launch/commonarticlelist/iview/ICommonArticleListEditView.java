/*
 * A view for editing a common list supplies the store, list id and approve type, and receives
 * article types, an error message or the end of loading.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public interface ICommonArticleListEditView extends IBaseView {
    public String getStoreId();

    public String getCommonListId();

    public int getApproveType();

    public void onLoadArticleInfoComplete(List<ArticleType> articleTypeList);

    public void onLoadError(String message);

    public void onLoadFinish();
}
