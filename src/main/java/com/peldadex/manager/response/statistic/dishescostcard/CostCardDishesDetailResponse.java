/*
 * Wraps a single CostCardDishes as the response data, reachable through the accessors or the
 * public field, with no formatting step.
 */
package com.peldadex.manager.response.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.response.BaseResponse;

public class CostCardDishesDetailResponse extends BaseResponse {

    public CostCardDishes data;

    public CostCardDishes getData() {
        return data;
    }

    public void setData(CostCardDishes data) {
        this.data = data;
    }

}
