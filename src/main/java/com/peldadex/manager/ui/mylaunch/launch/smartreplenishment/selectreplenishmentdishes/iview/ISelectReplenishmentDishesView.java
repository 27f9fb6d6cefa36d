/*
 * Contract for the category screen: the presenter reads getShopId to check or fill the dish cache,
 * then delivers the categories followed by onLoadFinish.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleCategory;

import java.util.List;

/**
 * 加载补货菜品
 */
public interface ISelectReplenishmentDishesView extends IBaseView {

    void onLoadCategoryInfoComplete(List<ArticleCategory> list);

    void onLoadError(String message);

    void onLoadFinish();

    String getShopId();

}
