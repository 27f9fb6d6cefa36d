/*
 * Carries a list of ReplenishmentDishesInfo by reference. No copy is made, so changes a receiver
 * makes to the list are seen by the sender, and a null list passes through unchecked.
 */
package com.peldadex.manager.external.eventbus.mylaunch;

import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;

import java.util.List;

/**
 * 选择了多少个要点的粜卖的菜
 *
 */

public class EventSelectReplenishmentDishesComplete {
    /**
     * 产品集合
     */
    private List<ReplenishmentDishesInfo> dishesList;

    public EventSelectReplenishmentDishesComplete(List<ReplenishmentDishesInfo> dishesList) {
        this.dishesList = dishesList;
    }

    public List<ReplenishmentDishesInfo> getDishesList() {
        return dishesList;
    }

    public void setDishesList(List<ReplenishmentDishesInfo> dishesList) {
        this.dishesList = dishesList;
    }
}
