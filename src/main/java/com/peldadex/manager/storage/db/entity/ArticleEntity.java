/*
 * Cached article row used when picking goods. It adds a retail price, remaining portions, a
 * secondary unit name and a unit key to BaseArticleEntity, and every added field is a String, so
 * numeric values must be parsed by whoever reads them.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 商品资料实体类（发起订货等选品用的商品缓存表）
 */
public class ArticleEntity extends BaseArticleEntity {
    /** 零售价 */
    private String price;
    /** 剩余份数 */
    private String surplus;
    /** 副单位名字 */
    private String viceUnitName;
    /** 单位标识 */
    private String unitKey;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getViceUnitName() {
        return viceUnitName;
    }

    public void setViceUnitName(String viceUnitName) {
        this.viceUnitName = viceUnitName;
    }

    /**
     * unitKey is kept as a plain string, and nothing in this class interprets it.
     */
    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }
}
