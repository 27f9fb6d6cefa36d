/*
 * Carries a stock count, a stock amount and a list of MultipleShopStockCompareArticleInfo items in
 * a BaseResponse. They sit in a payload class that extends BaseListResponse and adds these three
 * fields.
 */
package com.peldadex.manager.response.statistic.stockview;

import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MultipleShopStockCompareCategoryArticleListResponse extends BaseResponse {

    private MultipleShopStockCompareCategoryArticleListResponseData data;

    public MultipleShopStockCompareCategoryArticleListResponseData getData() {
        return data;
    }

    public void setData(MultipleShopStockCompareCategoryArticleListResponseData data) {
        this.data = data;
    }

    /**
     * Declared as an inner (non-static) class. An instance can only be created through an
     * enclosing response object, for example response.new
     * MultipleShopStockCompareCategoryArticleListResponseData().
     */
    public class MultipleShopStockCompareCategoryArticleListResponseData extends BaseListResponse {

        /**
         * Both totals are Strings, so callers must parse them before summing or comparing and must
         * handle null.
         */
        private String stockCount;
        private String stockAmount;

        private List<MultipleShopStockCompareArticleInfo> list;

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getStockAmount() {
            return stockAmount;
        }

        public void setStockAmount(String stockAmount) {
            this.stockAmount = stockAmount;
        }

        public List<MultipleShopStockCompareArticleInfo> getList() {
            return list;
        }

        public void setList(List<MultipleShopStockCompareArticleInfo> list) {
            this.list = list;
        }
    }

}
