/*
 * Carries one dishes id as a String stored unchecked, so null or empty ids pass through, and the
 * setter lets the id be replaced later.
 */
package com.peldadex.manager.external.eventbus.statistic.dishescostcard;

/**
 * 备注：删除成本卡成功事件
 *
 */

public class EventDeleteDishesCostCardSuccess {
    private String dishesId;

    public EventDeleteDishesCostCardSuccess(String dishesId) {
        this.dishesId = dishesId;
    }

    public String getDishesId() {
        return dishesId;
    }

    public void setDishesId(String dishesId) {
        this.dishesId = dishesId;
    }
}
