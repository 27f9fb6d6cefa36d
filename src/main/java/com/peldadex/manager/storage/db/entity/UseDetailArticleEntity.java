/*
 * Adds a date and that date's quantity, unit price and amount to the shared article columns, all
 * kept as strings. The xUtils @Id annotation makes localId the key, so the inherited article id
 * may repeat across rows.
 */
package com.peldadex.manager.storage.db.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 领用明细商品实体类。同一商品在不同日期各有一行，所以主键为本地自增的 localId 而不是商品ID
 */
public class UseDetailArticleEntity extends BaseArticleEntity {
    /** 本地自增主键 */
    @Id
    private int localId;
    /** 日期 */
    private String date;
    /** 数量 */
    private String count;
    /** 单价 */
    private String price;
    /** 金额 */
    private String amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
