/*
 * Returns replenishment dishes together with article categories, as two separate lists in a nested
 * data object. No code here links a dish to a category; both lists are stored and returned as
 * given.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * @desc 统配菜品的数据类
 */
public class AllReplenishmentDishesResponse extends BaseResponse {

    private AllReplenishmentDishesResponseData data;

    public AllReplenishmentDishesResponseData getData() {
        return data;
    }

    public void setData(AllReplenishmentDishesResponseData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer response instance.
     */
    public static class AllReplenishmentDishesResponseData {
        private List<ArticleCategory> categoryList;
        private List<ReplenishmentDishesInfo> dishesList;

        public List<ArticleCategory> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<ArticleCategory> categoryList) {
            this.categoryList = categoryList;
        }

        public List<ReplenishmentDishesInfo> getDishesList() {
            return dishesList;
        }

        public void setDishesList(List<ReplenishmentDishesInfo> dishesList) {
            this.dishesList = dishesList;
        }
    }
}
