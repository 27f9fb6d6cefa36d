/*
 * Holds one quick-pick article row for the transfer-order and purchase-order forms, adding retail
 * price, remaining quantity, secondary unit name, unit key and unit id to the shared article
 * fields. Every added value is a String, and the accessors only store and return it without
 * parsing or checking, so callers must parse numbers such as price or surplus themselves.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * <p/>
 * 添加调货单/采购单快速选品表的entity
 */
public class PersonalArticleEntity extends BaseArticleEntity {
    /** 零售价 */
    protected String price;
    /** 剩余份数 */
    protected String surplus;
    /** 副单位名字 */
    protected String viceUnitName;
    /** 单位标识 */
    protected String unitKey;
    /** 单位ID */
    protected String unitId;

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

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
