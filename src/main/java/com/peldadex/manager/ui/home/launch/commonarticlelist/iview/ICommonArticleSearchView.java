/*
 * A search view supplies the store, approve type and common list id, receives matching articles
 * through searchComplete, and exposes the adapter that shows the results.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleListSearchResultAdapter;

import java.util.List;

public interface ICommonArticleSearchView extends IBaseView {

    public String getStoreId();

    public int getApproveType();

    public String getCommonListId();

    public void searchComplete(List<ArticleInfo> articleInfoList);

    public CommonArticleListSearchResultAdapter getAdapter();
}
