/*
 * Carries one article's purchase warning figures as strings: standard and latest purchase prices,
 * required and purchased counts, and two percentages. getWarningType decides the row's kind from
 * which of the latest values are present.
 */
package com.peldadex.manager.bean.statistic;

import android.text.TextUtils;

import com.peldadex.manager.bean.base.BaseArticle;

/**
 * 进货预警 商品信息
 */
public class PurchaseWarningArticle extends BaseArticle {

    private String lowestPrice;// 同期标准价格
    private String purchasePrice;// 最新进货价格
    private String pricePercent;// 价格差距比例
    private String requireCount;// 同期消耗量
    private String purchaseCount;// 最新进货量
    private String countPercent;// 进货量与消耗量差值百分比

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPricePercent() {
        return pricePercent;
    }

    public void setPricePercent(String pricePercent) {
        this.pricePercent = pricePercent;
    }

    public String getRequireCount() {
        return requireCount;
    }

    public void setRequireCount(String requireCount) {
        this.requireCount = requireCount;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public String getCountPercent() {
        return countPercent;
    }

    public void setCountPercent(String countPercent) {
        this.countPercent = countPercent;
    }

    /**
     * 0:预警    1:新品/-1:停产
     */
    public int getWarningType(){
        // The price is tested first, so an article with both price and count empty is reported as
        // 1, not -1. TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(purchasePrice)) {
            return 1;
        }else if(TextUtils.isEmpty(purchaseCount)){
            // Reached only when a purchase price exists but the purchase count is null or empty,
            // for example a price of 12.5 with no count.
            return -1;
        }

        // Both latest values are present, for example price 12.5 and count 40.
        return 0;
    }
}
