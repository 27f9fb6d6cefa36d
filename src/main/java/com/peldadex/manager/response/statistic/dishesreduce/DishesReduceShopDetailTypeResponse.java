/*
 * Holds a shop's dish-reduction detail. The outer BaseResponse wraps one nested data object, which
 * extends BaseListResponse and carries a total amount string plus a list of DailyDishesReduceInfo
 * rows. Unlike several other statistic responses, nothing here defines a formatData step, so
 * values stay as they are set.
 */
package com.peldadex.manager.response.statistic.dishesreduce;

import com.peldadex.manager.bean.statistic.dishesreduce.DailyDishesReduceInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class DishesReduceShopDetailTypeResponse extends BaseResponse {

    private DishesReduceShopDetailTypeResponseData data;

    public DishesReduceShopDetailTypeResponseData getData() {
        return data;
    }

    public void setData(DishesReduceShopDetailTypeResponseData data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created on its own without an enclosing response
     * instance.
     */
    public static class DishesReduceShopDetailTypeResponseData extends BaseListResponse {
        /**
         * The total is kept as a plain string and is never converted or checked by these
         * accessors.
         */
        private String amountTotal;

        private List<DailyDishesReduceInfo> list;

        public String getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(String amountTotal) {
            this.amountTotal = amountTotal;
        }

        public List<DailyDishesReduceInfo> getList() {
            return list;
        }

        public void setList(List<DailyDishesReduceInfo> list) {
            this.list = list;
        }
    }

}
