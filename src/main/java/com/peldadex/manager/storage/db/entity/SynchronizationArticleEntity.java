/*
 * Holds one stock-query sync-table row: the shared article fields plus price, remaining quantity,
 * secondary unit name, unit key and a material number. Two copy constructors fill it from an
 * ArticleEntity or a LaunchArticleInfo through the same setters. Both copy the same set of fields
 * in the same order. The no-argument constructor leaves everything to the setters.
 */
package com.peldadex.manager.storage.db.entity;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;

/**
 * 库存查询-同步表entity
 * <p/>
 */
public class SynchronizationArticleEntity extends BaseArticleEntity {
    /** 零售价 */
    private String price;
    /**
     * Declared protected while the other added fields are private, so subclasses in this package
     * can read it directly; elsewhere use getSurplus.
     */
    protected String surplus;
    /** 副单位名字 */
    private String viceUnitName;

    /** 单位标识 */
    private String unitKey;

    /**
     * Neither copy constructor sets this, so it is set only through setMaterialSn.
     */
    private String materialSn;

    /**
     * Empty constructor, used when the fields are filled one by one through the setters.
     */
    public SynchronizationArticleEntity() {

    }

    /**
     * Copies id, name, price, pinyin forms, category, specification, unit key and name, secondary
     * unit name, shop id and surplus. A null argument throws NullPointerException on the first
     * getter call, because nothing checks for it.
     */
    public SynchronizationArticleEntity(ArticleEntity articleEntity) {
        setId(articleEntity.getId());
        setName(articleEntity.getName());
        setPrice(articleEntity.getPrice());
        setSimplePinyin(articleEntity.getSimplePinyin());
        setPinyin(articleEntity.getPinyin());
        setCategoryId(articleEntity.getCategoryId());
        setCategoryName(articleEntity.getCategoryName());
        setSpecification(articleEntity.getSpecification());
        setUnitKey(articleEntity.getUnitKey());
        setUnitName(articleEntity.getUnitName());
        setViceUnitName(articleEntity.getViceUnitName());
        setShopId(articleEntity.getShopId());
        setSurplus(articleEntity.getSurplus());
    }

    /**
     * Mirrors the ArticleEntity constructor field for field, taking the values from a
     * launched-article bean instead.
     */
    public SynchronizationArticleEntity(LaunchArticleInfo articleEntity) {
        setId(articleEntity.getId());
        setName(articleEntity.getName());
        setPrice(articleEntity.getPrice());
        setSimplePinyin(articleEntity.getSimplePinyin());
        setPinyin(articleEntity.getPinyin());
        setCategoryId(articleEntity.getCategoryId());
        setCategoryName(articleEntity.getCategoryName());
        setSpecification(articleEntity.getSpecification());
        setUnitKey(articleEntity.getUnitKey());
        setUnitName(articleEntity.getUnitName());
        setViceUnitName(articleEntity.getViceUnitName());
        setShopId(articleEntity.getShopId());
        setSurplus(articleEntity.getSurplus());
    }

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

    public String getMaterialSn() {
        return materialSn;
    }

    public void setMaterialSn(String materialSn) {
        this.materialSn = materialSn;
    }
}
