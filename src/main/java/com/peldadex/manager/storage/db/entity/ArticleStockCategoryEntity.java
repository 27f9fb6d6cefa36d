/*
 * Extends the article category row with that category's stock quantity and stock amount. Both are
 * held as strings exactly as they are set, and the accessors only pass them through.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 库存查询商品分类实体类，id 为分类ID（主键）
 */
public class ArticleStockCategoryEntity extends ArticleCategoryEntity {
    /** 分类库存数量 */
    private String stockCount;
    /** 分类库存金额 */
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
