/*
 * One article's purchase on a given day. To BaseArticleEntity it adds the price, count and
 * comparison text as strings, a compareKey code and a gift flag, but not the ctime, updatedAt or
 * lock fields of ArticlePurchasePriceEntity.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 商品当日进货价格实体类
 */
public class ArticleDayPurchasePriceEntity extends BaseArticleEntity {
    /** 进货价 */
    private String price;
    /** 进货数量 */
    private String count;
    /** 与上次进货价的比较 */
    private String compare;
    /** 比较结果：1 降价，2 持平，3 涨价 */
    private int compareKey;
    /** 是否赠品 */
    private boolean gift;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    /**
     * compareKey stays 0 unless set, and 0 is none of the 1, 2 or 3 codes listed in the field
     * comment.
     */
    public int getCompareKey() {
        return compareKey;
    }

    public void setCompareKey(int compareKey) {
        this.compareKey = compareKey;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }
}
