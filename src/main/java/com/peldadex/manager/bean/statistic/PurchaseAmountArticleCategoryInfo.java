/*
 * Extends ArticleCategory with a single amount total, kept as a string, for purchase amounts per
 * category.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.launched.ArticleCategory;

/**
 * 进货金额 商品分类信息
 */
public class PurchaseAmountArticleCategoryInfo extends ArticleCategory{

    public String amountTotal;// 合计

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }
}
