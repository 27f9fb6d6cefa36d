/*
 * Records, for one article, the unit it was last launched with, as a unit key and a display name,
 * together with the shop and the approval type that scope the record. The local id has no
 * accessor, so code reads and writes only these five fields. unitKey is a string, so the
 * auxiliary-unit marker is the text "-1", not a number.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 发起单据时商品最后使用的单位，按门店和类型保存；id 为本地自增主键
 */
public class LaunchArticleLastUseUnitEntity {
    /** 本地自增主键 */
    private int id;
    /** 商品ID */
    private String articleId;
    /** 单位标识，-1 为辅助单位 */
    private String unitKey;
    /** 单位名称 */
    private String unitName;
    /** 门店ID */
    private String shopId;
    /** 类型（审批类型） */
    private int type;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
