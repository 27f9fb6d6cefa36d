/*
 * Holds the columns shared by the cached article tables: identity, name with its two pinyin forms,
 * category, specification, unit, shop and an update time stored as a long. Each subclass adds its
 * own columns and inherits all of these. The class meets ISectionArticleInfo only through
 * getInitial, which derives a one-letter group key from the short pinyin. The other members are
 * plain getters and setters.
 */
package com.peldadex.manager.storage.db.entity;

import android.text.TextUtils;

import com.peldadex.manager.bean.ISectionArticleInfo;

/**
 * 商品实体基类：各商品缓存表共有的列，id 为商品ID（主键）
 */
public class BaseArticleEntity implements ISectionArticleInfo {
    /** 商品ID */
    private String id;
    /** 商品名称 */
    private String name;
    /** 名称拼音首字母 */
    private String simplePinyin;
    /** 名称全拼 */
    private String pinyin;
    /** 分类ID */
    private String categoryId;
    /** 分类名称 */
    private String categoryName;
    /** 规格 */
    private String specification;
    /** 单位名称 */
    private String unitName;
    /** 门店ID */
    private String shopId;
    /** 更新时间 */
    private long utime;

    /**
     * 分组用的首字母：拼音首字母的第一个字母（大写），没有拼音时为 "#"
     */
    @Override
    public String getInitial() {
        // Takes the first character of simplePinyin and upper-cases it with the default locale, so
        // "zsp" gives "Z". A null or empty value gives "#" instead of letting substring(0, 1)
        // fail.
        return TextUtils.isEmpty(simplePinyin) ? "#" : simplePinyin.substring(0, 1).toUpperCase();
    }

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

    public String getSimplePinyin() {
        return simplePinyin;
    }

    public void setSimplePinyin(String simplePinyin) {
        this.simplePinyin = simplePinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }
}
