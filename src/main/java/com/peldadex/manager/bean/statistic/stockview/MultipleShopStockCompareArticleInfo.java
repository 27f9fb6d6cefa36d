/*
 * Groups one article's stock across shops: a list of per-shop entries and an overall amount, both
 * supplied by the caller.
 */
package com.peldadex.manager.bean.statistic.stockview;

import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

/**
 * 品项表
 * <p/>
 * 局部动态库存统计实体类
 */
public class MultipleShopStockCompareArticleInfo extends BaseArticle {
    /** 各门店库存 */
    private List<MultipleShopStockCompareShopInfo> shopList;
    /** 总量 */
    private String amount;

    /**
     * Stored independently of shopList, so it is not recomputed when the list changes.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<MultipleShopStockCompareShopInfo> getShopList() {
        return shopList;
    }

    public void setShopList(List<MultipleShopStockCompareShopInfo> shopList) {
        this.shopList = shopList;
    }
}
