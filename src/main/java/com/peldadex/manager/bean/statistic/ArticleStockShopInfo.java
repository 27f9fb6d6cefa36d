/*
 * Adds an article's stock count and stock amount for one shop to the inherited Shop data. Both are
 * kept as strings with plain getters and setters.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;

public class ArticleStockShopInfo extends Shop {

    private String stockCount;// 库存数量
    private String stockAmount;// 库存金额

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
