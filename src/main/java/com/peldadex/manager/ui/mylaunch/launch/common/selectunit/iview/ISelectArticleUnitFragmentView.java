/*
 * Declares what the unit-selection fragment gives its presenter and what it receives back. The
 * presenter reads the article, the approval type and the unit list widget from it. It calls back
 * with loading state, load errors, the loaded units and the finally chosen unit.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view.SelectArticleUnitListView;

import java.util.List;

/**
 * getApproveType decides which parameter builder the presenter uses for the list request.
 * onSelectUnit can receive the unit returned by the server after a vice unit rename instead of one
 * from the loaded list.
 */
public interface ISelectArticleUnitFragmentView extends IBaseView {

    /**
     * 获取商品信息
     * @return
     */
    LaunchArticleInfo getArticleInfo();

    /**
     * 单位列表
     * @return
     */
    SelectArticleUnitListView getUnitListView();

    /**
     * 获取审批类型
     * @return
     */
    int getApproveType();

    /**
     * 显示等待框
     */
    void showLoading();

    /**
     * 隐藏等待框
     */
    void hideLoading();

    /**
     * 网络数据加载失败
     * @param error
     */
    void onLoadError(NetWorkError error);

    /**
     * 加载到单位列表数据
     * @param articleUnitList
     */
    void onLoadArticleUnit(List<ArticleUnit> articleUnitList);

    /**
     * 单位选择返回
     * @param articleUnit
     */
    void onSelectUnit(ArticleUnit articleUnit);
}
