/*
 * Holds one warehouse stock-count row: the shared article fields plus price, the remaining
 * quantity in that warehouse, secondary unit name, unit key and a material number. Built empty or
 * copied from an ArticleEntity, then finished through the setters.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 仓库盘点实体类
 * <p/>
 */
public class WarehouseInventoryArticleEntity extends BaseArticleEntity {
    /** 零售价 */
    private String price;
    /** 所在仓库的剩余量 */
    protected String surplus;
    /** 副单位名字 */
    private String viceUnitName;
    /** 可能用到的信息，0主单位 1副单位 */
    private String unitKey = "0";

    /**
     * Not set by the copy constructor; only setMaterialSn fills it.
     */
    private String materialSn;

    public WarehouseInventoryArticleEntity() {

    }

    /**
     * Copies id, name, pinyin forms, category, specification, unit name, secondary unit name, shop
     * id and surplus. Price is not copied, so it stays null until setPrice is called. Unit key is
     * not copied either, so it keeps its initial "0". A null argument throws NullPointerException.
     */
    public WarehouseInventoryArticleEntity(ArticleEntity articleEntity) {
        setId(articleEntity.getId());
        setName(articleEntity.getName());
        setSimplePinyin(articleEntity.getSimplePinyin());
        setPinyin(articleEntity.getPinyin());
        setCategoryId(articleEntity.getCategoryId());
        setCategoryName(articleEntity.getCategoryName());
        setSpecification(articleEntity.getSpecification());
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
