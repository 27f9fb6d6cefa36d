/*
 * Locally stored article category keyed by its category id string, with the name, owning shop id
 * and update time. It has no sort or page fields, and ArticleCategorySortEntity copies its id,
 * name and shopId.
 */
package com.peldadex.manager.storage.db.entity;

/**
 * 商品分类实体类，id 为分类ID（主键）
 */
public class ArticleCategoryEntity {
    /** 分类ID */
    private String id;
    /** 分类名称 */
    private String name;
    /** 门店ID */
    private String shopId;
    /** 更新时间 */
    private long utime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * utime is stored as given, and nothing in this class sets or converts it.
     */
    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }
}
