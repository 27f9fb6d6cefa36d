/*
 * Per-page sort order of article categories: one row per category and page type, keyed by the
 * auto-increment localId marked @Id so that the same category id can repeat. Rows are built from
 * an ArticleCategoryEntity and then given a sortKey and a pageType.
 */
package com.peldadex.manager.storage.db.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 商品分类排序实体类。每个分类在每种页面类型下各有一行，所以主键为本地自增的 localId，id 列为分类ID
 */
public class ArticleCategorySortEntity {
    /** 本地自增主键 */
    @Id
    private int localId;
    /** 分类ID */
    private String id;
    /** 分类名称 */
    private String name;
    /** 门店ID */
    private String shopId;
    /** 排序序号，越小越靠前 */
    private int sortKey;
    /** 页面类型 */
    private int pageType;

    public ArticleCategorySortEntity() {
    }

    /**
     * Copies only id, name and shopId. sortKey and pageType stay 0 until set, and localId is left
     * unassigned for the auto-increment key.
     */
    public ArticleCategorySortEntity(ArticleCategoryEntity category) {
        this.id = category.getId();
        this.name = category.getName();
        this.shopId = category.getShopId();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
