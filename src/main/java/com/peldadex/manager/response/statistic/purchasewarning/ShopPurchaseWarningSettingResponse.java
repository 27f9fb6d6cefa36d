/*
 * Carries purchase-warning settings in a BaseResponse. The nested
 * ShopPurchaseWarningSettingCategoryList pairs one CategoryNode, stored as categoryRoot, with a
 * percent value. The response only stores that holder.
 */
package com.peldadex.manager.response.statistic.purchasewarning;

import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.response.BaseResponse;

public class ShopPurchaseWarningSettingResponse extends BaseResponse {

    private ShopPurchaseWarningSettingCategoryList data;

    public ShopPurchaseWarningSettingCategoryList getData() {
        return data;
    }

    public void setData(ShopPurchaseWarningSettingCategoryList data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and filled before it is attached with setData.
     */
    public static class ShopPurchaseWarningSettingCategoryList {

        private CategoryNode categoryRoot;

        /**
         * The percent is a String, so callers must parse it and handle null or text that is not a
         * number.
         */
        private String percent;

        public CategoryNode getCategoryRoot() {
            return categoryRoot;
        }

        public void setCategoryRoot(CategoryNode categoryRoot) {
            this.categoryRoot = categoryRoot;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }


}
