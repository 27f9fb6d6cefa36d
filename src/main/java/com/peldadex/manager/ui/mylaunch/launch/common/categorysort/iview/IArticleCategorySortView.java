/*
 * View contract for the category sort screen: it supplies the shop id, page type and approve type
 * that select the data, receives the loaded shown and hidden lists, and exposes its current shown
 * list for change checks and saving.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;

import java.util.List;

/**
 * The presenter uses only these methods together with the IBaseView members, such as
 * getCpxActivity.
 */
public interface IArticleCategorySortView extends IBaseView {

    /**
     * 获取当前页面的类型
     *
     * @return
     */
    int getPageType();

    /**
     * 获取门店ID
     *
     * @return
     */
    String getShopId();

    /**
     * 加载分类信息完成
     *
     * @param showItems 显示的分类集合
     * @param hideItems 隐藏的分类集合
     */
    void onLoadCategoryInfoComplete(List<ArticleCategorySortEntity> showItems, List<ArticleCategorySortEntity> hideItems);

    /**
     * 获取显示的item列表
     *
     * @return
     */
    List<ArticleCategorySortEntity> getShowItems();

    /**
     * 获取审核类型
     *
     * @return
     */
    int getApproveType();
}
