/*
 * Extends Shop with one shop's stock for an article, a quantity and a stockAmount figure, both
 * strings. Instances serve as the entries of MultipleShopStockCompareArticleInfo's shop list.
 */
package com.peldadex.manager.bean.statistic.stockview;

import com.peldadex.manager.bean.shop.Shop;

/**
 * 门店信息实体类
 */

public class MultipleShopStockCompareShopInfo extends Shop {
    /** 库存数量 */
    private String stockCount;
    private String stockAmount;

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
