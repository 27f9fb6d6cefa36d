/*
 * Carries a shop's dish cost-card data, grouped as a list of DishesCategory entries, with plain
 * accessors and no formatting step.
 */
package com.peldadex.manager.response.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.dishescostcard.DishesCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopDishesCostCardResponse extends BaseResponse {

    private List<DishesCategory> data;

    public List<DishesCategory> getData() {
        return data;
    }

    public void setData(List<DishesCategory> data) {
        this.data = data;
    }
}
