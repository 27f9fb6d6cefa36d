/*
 * A view listing common article lists supplies the store and approve type. It exposes its adapter,
 * replaces the data through setDatas, adds to it through addDatas, and hears errors and the end of
 * loading.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.ui.home.launch.commonarticlelist.adapter.CommonArticleModelListAdapter;

import java.util.List;

public interface ICommonArticleListView extends IBaseView {
    public String getStoreId();

    public int getApproveType();

    public void onLoadError(String message);

    public void onLoadFinish();

    public CommonArticleModelListAdapter getAdapter();

    public void setDatas(List<CommonArticleModel> commonArticleModelList);

    public void addDatas(List<CommonArticleModel> commonArticleModelList);

}
