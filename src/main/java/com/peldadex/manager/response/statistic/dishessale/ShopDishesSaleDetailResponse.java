/*
 * Holds a shop's dish-sales detail. The outer BaseResponse wraps one nested data object with a
 * category list and a dish list. formatData on that object delegates to each element's own
 * formatData, so the actual formatting rules live in ShopSaleCategoryInfo and ShopSaleDishesInfo
 * rather than here.
 */
package com.peldadex.manager.response.statistic.dishessale;

import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class ShopDishesSaleDetailResponse extends BaseResponse {

    private ShopDishesSaleDetailResponseData data;

    public ShopDishesSaleDetailResponseData getData() {
        return data;
    }

    public void setData(ShopDishesSaleDetailResponseData data) {
        this.data = data;
    }

    /**
     * A static nested holder whose two lists are independent. Nothing here links a dish to its
     * category.
     */
    public static class ShopDishesSaleDetailResponseData {
        private List<ShopSaleCategoryInfo> categoryList;
        private List<ShopSaleDishesInfo> dishesList;

        public List<ShopSaleCategoryInfo> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<ShopSaleCategoryInfo> categoryList) {
            this.categoryList = categoryList;
        }

        public List<ShopSaleDishesInfo> getDishesList() {
            return dishesList;
        }

        public void setDishesList(List<ShopSaleDishesInfo> dishesList) {
            this.dishesList = dishesList;
        }

        /**
         * Categories are formatted before dishes. A list that CommonUtils.isEmpty reports as empty
         * is skipped; otherwise each element formats itself in place. Nothing in this file calls
         * the method, so the reader of the response must invoke it through getData().
         */
        public void formatData() {
            if (!CommonUtils.isEmpty(categoryList)) {
                for (ShopSaleCategoryInfo categoryInfo : categoryList) {
                    categoryInfo.formatData();
                }
            }
            if (!CommonUtils.isEmpty(dishesList)) {
                for (ShopSaleDishesInfo dishesInfo : dishesList) {
                    dishesInfo.formatData();
                }
            }
        }
    }

}
