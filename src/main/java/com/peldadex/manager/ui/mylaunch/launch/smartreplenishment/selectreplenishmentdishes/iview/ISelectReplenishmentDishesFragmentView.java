/*
 * Contract for a fragment that shows one category's dishes: the presenter reads getCategoryId to
 * query the cache, then returns the sorted dishes through loadComplete.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;

import java.util.List;

/**
 * 智能补货加载二级分类下的菜品
 */
public interface ISelectReplenishmentDishesFragmentView extends IBaseView {
    String getCategoryId();

    void loadComplete(List<ReplenishmentDishesInfo> dishesInfoList);
}
