/*
 * Immutable carrier of the newly chosen shop id for the approval list filter.
 */
package com.peldadex.manager.external.eventbus.myapprove;

/**
 * 审批列表筛选的门店变化
 */
public class ShopFilterChangeEvent {

    private String shopId;

    public ShopFilterChangeEvent(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }
}
