/*
 * Implemented by the edit-list fragment: its presenter reads the type, store and list ids and the
 * approve type, reaches the adapter, and returns the articles.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleListEditFragmentAdapter;

import java.util.List;

public interface ICommonArticleListEditFragmentView extends IBaseView {
    public String getArticleTypeId();

    public String getStoreId();

    public int getApproveType();

    public String getCommonListId();

    /**
     * Gives the caller the adapter itself, not a copy of its data.
     */
    public CommonArticleListEditFragmentAdapter getAdapter();

    public void loadComplete(List<ArticleInfo> articleInfoList);

}
