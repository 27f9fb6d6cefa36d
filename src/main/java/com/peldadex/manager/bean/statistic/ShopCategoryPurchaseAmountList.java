/*
 * Pairs a purchase amount total with a list of per-category costs. Both are set and read as they
 * are, with no formatting step.
 */
package com.peldadex.manager.bean.statistic;

import java.util.List;

public class ShopCategoryPurchaseAmountList {

    private String amountTotal;//合计
    private List<CategoryCost> categoryList;

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public List<CategoryCost> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryCost> categoryList) {
        this.categoryList = categoryList;
    }
}
