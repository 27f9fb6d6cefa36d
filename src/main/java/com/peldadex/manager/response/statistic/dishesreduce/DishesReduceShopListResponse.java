/*
 * Holds a list of shops with dish-reduction figures. The outer BaseResponse wraps one nested data
 * object with four aggregate amount strings (free, present, discount, return) and a list of
 * DishesReduceShopInfo entries. Unlike the detail-type response, the nested data does not extend
 * BaseListResponse, so it inherits nothing from that base. No formatting step exists here, so the
 * amounts reach the caller exactly as they were set.
 */
package com.peldadex.manager.response.statistic.dishesreduce;

import com.peldadex.manager.bean.statistic.dishesreduce.DishesReduceShopInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class DishesReduceShopListResponse extends BaseResponse {

    private DishesReduceShopListResponseData data;

    public DishesReduceShopListResponseData getData() {
        return data;
    }

    public void setData(DishesReduceShopListResponseData data) {
        this.data = data;
    }

    /**
     * A static nested class, so an instance can be built independently of any outer response
     * object.
     */
    public static class DishesReduceShopListResponseData {
        /**
         * All four aggregates are strings. The setters store whatever they are given, including
         * null, with no parsing.
         */
        private String freeAmount;

        private String presentAmount;

        private String discountAmount;

        private String returnAmount;

        private List<DishesReduceShopInfo> shopList;


        public String getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(String freeAmount) {
            this.freeAmount = freeAmount;
        }

        public String getPresentAmount() {
            return presentAmount;
        }

        public void setPresentAmount(String presentAmount) {
            this.presentAmount = presentAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(String returnAmount) {
            this.returnAmount = returnAmount;
        }

        public List<DishesReduceShopInfo> getShopList() {
            return shopList;
        }

        public void setShopList(List<DishesReduceShopInfo> shopList) {
            this.shopList = shopList;
        }
    }
}
