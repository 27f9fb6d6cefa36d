/*
 * Holds one stock-query article row: the shared article fields plus a sort value and a warehouse
 * list that StockViewArticleTransfer stores as a JSON string.
 */
package com.peldadex.manager.storage.db.entity;

public class ArticleStockEntity extends BaseArticleEntity {

    /** 排序 */
    private long sort;

    private String warehouseList;

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(String warehouseList) {
        this.warehouseList = warehouseList;
    }
}
