/*
 * Latest purchase price of one article on top of BaseArticleEntity: price and comparison text as
 * strings, the time of the last purchase, a compareKey code, and gift and lock flags. It shares
 * every field of ArticleDayPurchasePriceEntity except count, and adds updatedAt, ctime and lock.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 商品进货价格实体类
 */
public class ArticlePurchasePriceEntity extends BaseArticleEntity {
    /** 最近进货价 */
    private String price;
    /** 价格更新日期，没有进货记录时为空 */
    private String updatedAt;
    /** 最近进货时间（秒） */
    private long ctime;
    /** 与上次进货价的比较，如 "持平"、百分比 */
    private String compare;
    /** 比较结果：1 降价，2 持平，3 涨价 */
    private int compareKey;
    /** 是否赠品 */
    private boolean gift;
    /** 是否锁定价格 */
    private boolean lock;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * ctime is in seconds per its field comment, so multiply it by 1000 before passing it to Date
     * or Calendar, which take milliseconds.
     */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    /**
     * compareKey is 0 until set, and 0 matches none of the 1, 2 or 3 comparison codes.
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

    /**
     * The lock flag is only stored here, and no method in this class checks it before setPrice
     * changes the price.
     */
    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
