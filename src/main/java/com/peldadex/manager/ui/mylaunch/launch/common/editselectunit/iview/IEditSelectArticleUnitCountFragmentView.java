/*
 * Contract the presenter uses to drive the unit-and-count dialog: the presenter reads the article,
 * approve type, remark and unit list view, and pushes back loading state, the loaded units, errors
 * and the confirmed selection.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.view.EditSelectArticleUnitCountListView;

import java.util.List;

/**
 * The approve type decides both the request parameters in the presenter and the layout in the
 * implementing dialog, so both sides must agree on its values.
 */
public interface IEditSelectArticleUnitCountFragmentView extends IBaseView {

    /**
     * 获取需要展示的物品信息
     *
     * @return
     */
    LaunchArticleInfo getArticleInfo();

    /**
     * 获取商品单位列表
     *
     * @param unitList
     */
    void onLoadArticleUnit(List<ArticleUnit> unitList);

    /**
     * 网络请求异常
     */
    void onLoadError(NetWorkError netWorkError);

    /**
     * 确认所选择的物品单位和数量
     *
     * @param unit
     * @param inputCount
     * @param comment
     */
    void onSelectUnit(ArticleUnit unit, String inputCount, String comment);

    /**
     * 获取备注内容
     *
     * @return
     */
    String getComment();

    /**
     * 获取选择单位的列表控件
     *
     * @return
     */
    EditSelectArticleUnitCountListView getUnitListView();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 根据审批类型提供不同的布局
     *
     * @return
     */
    int getApproveType();

}
