/*
 * Adds purchase-standard columns to the shared article columns: a notice text, the standard
 * quantity as a string, and the images list kept as a raw JSON array string that callers parse
 * themselves.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 采购标准商品实体类
 */
public class PurchaseStandardArticleEntity extends BaseArticleEntity {
    /** 注意事项 */
    private String notice;
    /** 标准数量 */
    private String amount;
    /** 图片地址列表，JSON数组字符串 */
    private String images;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
