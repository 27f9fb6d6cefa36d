/*
 * Carries a stock count and an amount as Strings, kept as given with no parsing, so their
 * formatting is up to the sender.
 */
package com.peldadex.manager.external.eventbus.stockview;

/**
 * 多店库存对比品项年月数量金额变更
 *
 */

public class EventMultipleShopStockCompareCategoryCountAmount {
    /**
     * 数量
     */
    private String stockCount;

    /**
     * 金额
     */
    private String stockAmount;

    /**
     * Argument order is count, then amount; swapping them still compiles because both are Strings.
     */
    public EventMultipleShopStockCompareCategoryCountAmount(String stockCount, String stockAmount) {
        this.stockCount = stockCount;
        this.stockAmount = stockAmount;
    }

    /**
     * Leaves both values null until the setters are called.
     */
    public EventMultipleShopStockCompareCategoryCountAmount() {
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }
}
