/*
 * Wraps purchase amounts broken down by article and by category. The data holder keeps an amount
 * total, a list of PurchaseAmountArticleInfo and a separate list of
 * PurchaseAmountArticleCategoryInfo. The holder is an inner class, so each instance is tied to an
 * instance of this response.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.PurchaseAmountArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class PurchaseAmountCategoryArticleResponse extends BaseResponse {

    public PurchaseAmountCategoryArticleData data;

    public PurchaseAmountCategoryArticleData getData() {
        return data;
    }

    public void setData(PurchaseAmountCategoryArticleData data) {
        this.data = data;
    }

    /**
     * Because this class is not static, code outside this file constructs it in the form outer.new
     * PurchaseAmountCategoryArticleData().
     */
    public class PurchaseAmountCategoryArticleData {
        public String amountTotal;
        public List<PurchaseAmountArticleInfo> list;
        /**
         * Unlike amountTotal and list, this field is private and can be reached only through its
         * getter and setter.
         */
        private List<PurchaseAmountArticleCategoryInfo> categoryList;

        public String getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(String amountTotal) {
            this.amountTotal = amountTotal;
        }

        public List<PurchaseAmountArticleInfo> getList() {
            return list;
        }

        public void setList(List<PurchaseAmountArticleInfo> list) {
            this.list = list;
        }

        public List<PurchaseAmountArticleCategoryInfo> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<PurchaseAmountArticleCategoryInfo> categoryList) {
            this.categoryList = categoryList;
        }
    }
}
