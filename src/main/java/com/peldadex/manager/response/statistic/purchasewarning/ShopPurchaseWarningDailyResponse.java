/*
 * Holds a daily purchase-warning payload in a BaseResponse. The nested
 * ShopPurchaseWarningPriceDailyList groups two lists of PurchaseWarningArticleInfo, priceList and
 * increaseList, with a warning count. The outer class only stores that holder and returns it.
 */
package com.peldadex.manager.response.statistic.purchasewarning;

import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopPurchaseWarningDailyResponse extends BaseResponse {
    private ShopPurchaseWarningPriceDailyList data;

    public ShopPurchaseWarningPriceDailyList getData() {
        return data;
    }

    public void setData(ShopPurchaseWarningPriceDailyList data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own and attached to a response with setData. The
     * two lists share one element type, so the list an item is put in is what separates price
     * entries from increase entries.
     */
    public static class ShopPurchaseWarningPriceDailyList {

        private List<PurchaseWarningArticleInfo> priceList;

        private List<PurchaseWarningArticleInfo> increaseList;

        /**
         * The count is a String, not a number. Callers must parse it before any arithmetic and
         * handle a null or non-numeric value themselves.
         */
        private String warningCount;

        public List<PurchaseWarningArticleInfo> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PurchaseWarningArticleInfo> priceList) {
            this.priceList = priceList;
        }

        public List<PurchaseWarningArticleInfo> getIncreaseList() {
            return increaseList;
        }

        public void setIncreaseList(List<PurchaseWarningArticleInfo> increaseList) {
            this.increaseList = increaseList;
        }

        public String getWarningCount() {
            return warningCount;
        }

        public void setWarningCount(String warningCount) {
            this.warningCount = warningCount;
        }
    }

}
