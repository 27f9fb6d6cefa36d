/*
 * Extends BaseArticle with per-item drink stock figures held as strings: sales, surplus, remaining
 * bottles and their value, inventory, in-stock, and the bottle and money differences. hasDiffCount
 * tells whether a difference value is present and treats the placeholder "--" as absent.
 * formatData rewrites most figures in place through StringUtils. Because formatData overwrites
 * diffCount, calling hasDiffCount afterwards tests the formatted text rather than the value that
 * was set.
 */
package com.peldadex.manager.bean.statistic.drinkcontrol;

import android.text.TextUtils;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.StringUtils;

public class DrinkArticle extends BaseArticle {

    private String salesCount; // 销量/瓶
    private String surplusCount;
    private String balanceCount; // 余酒/瓶
    private String balancePrice; // 余酒价值/元
    private String inventoryCount; // 库存/瓶
    private String diffCount; // 差异瓶数/瓶
    private String diffAmount; // 差异金额/元/瓶
    private String inStockCount;

    public String getInStockCount() {
        return inStockCount;
    }

    public void setInStockCount(String inStockCount) {
        this.inStockCount = inStockCount;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(String balanceCount) {
        this.balanceCount = balanceCount;
    }

    public String getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(String balancePrice) {
        this.balancePrice = balancePrice;
    }

    public String getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(String inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public String getDiffCount() {
        return diffCount;
    }

    public void setDiffCount(String diffCount) {
        this.diffCount = diffCount;
    }

    public String getDiffAmount() {
        return diffAmount;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    public void setDiffAmount(String diffAmount) {
        this.diffAmount = diffAmount;
    }

    /**
     * Returns false for null, empty or "--", with surrounding spaces removed by trim first. Any
     * other text returns true, even "0" or " 0 ". TextUtils.isEmpty runs first, so trim is never
     * called on null.
     */
    public boolean hasDiffCount() {
        return !TextUtils.isEmpty(diffCount) && !diffCount.trim().equalsIgnoreCase("--");
    }

    /**
     * balancePrice uses getPrettyNumberV2 and diffAmount the amount formatter. surplus, sales,
     * inventory and diff counts use the count formatter. balanceCount and inStockCount are left as
     * set.
     */
    public void formatData() {
        surplusCount = StringUtils.getFormatStatisticCountString(surplusCount);
        salesCount = StringUtils.getFormatStatisticCountString(salesCount);
        balancePrice = StringUtils.getPrettyNumberV2(balancePrice);
        inventoryCount = StringUtils.getFormatStatisticCountString(inventoryCount);
        diffCount = StringUtils.getFormatStatisticCountString(diffCount);
        diffAmount = StringUtils.getFormatStatisticAmountString(diffAmount);
    }
}
