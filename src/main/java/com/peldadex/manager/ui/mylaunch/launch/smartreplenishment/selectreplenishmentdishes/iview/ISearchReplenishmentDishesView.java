/*
 * Callback through which the search presenter hands matching replenishment dishes to its screen,
 * receiving null when the search word is empty.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectreplenishmentdishes.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;

import java.util.List;

/**
 * 搜索补货菜品
 */
public interface ISearchReplenishmentDishesView extends IBaseView {
    void searchComplete(List<ReplenishmentDishesInfo> resultList);
}
