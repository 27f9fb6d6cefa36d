/*
 * Holds an article plus the values a purchase warning entry edits: comparison price, increase
 * ratio, purchase count and selected count. Each of these starts as an empty string rather than
 * null. The ArticleEntity constructor copies the identity, name, pinyin, category, unit, shop and
 * surplus values, so an entity row can become this type.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

/**
 * 商品信息
 */
public class PurchaseWarningArticleInfo extends BaseArticle {

    private String comparePrice = "";// 比较价格
    private String increase = "";// 增长比例
    private String purchaseCount = "";// 进货数量
    private String count = "";// 选中的数量

    public PurchaseWarningArticleInfo(){}

    /**
     * Reads from articleEntity at once, so it must not be null. Inherited fields not copied below
     * keep their defaults, and this class's four fields stay empty.
     */
    public  PurchaseWarningArticleInfo(ArticleEntity articleEntity){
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

    public String getComparePrice() {
        return comparePrice;
    }

    public void setComparePrice(String comparePrice) {
        this.comparePrice = comparePrice;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
