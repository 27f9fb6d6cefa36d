/*
 * Extends Shop with four reduction totals held as strings: free, present, discount and return
 * amounts. Nothing here formats or computes them, so values are shown exactly as set.
 */
package com.peldadex.manager.bean.statistic.dishesreduce;

import com.peldadex.manager.bean.shop.Shop;

/**
 * 菜品减免店铺信息
 *
 */
public class DishesReduceShopInfo extends Shop {

    /**
     * None of the four amounts is turned into a number here, so a caller that sums them must parse
     * them and handle null or non-numeric text itself.
     */
    private String freeAmount;
    private String presentAmount;
    private String discountAmount;
    private String returnAmount;

    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public String getPresentAmount() {
        return presentAmount;
    }

    public void setPresentAmount(String presentAmount) {
        this.presentAmount = presentAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }
}
