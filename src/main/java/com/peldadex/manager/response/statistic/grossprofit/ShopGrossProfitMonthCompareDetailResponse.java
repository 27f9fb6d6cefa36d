/*
 * Holds a month-over-month gross-profit comparison. Unlike the other responses, data is directly a
 * list of ShopGrossProfitMonthCompare, with no nested wrapper and no formatting step.
 */
package com.peldadex.manager.response.statistic.grossprofit;

import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitMonthCompare;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopGrossProfitMonthCompareDetailResponse extends BaseResponse {

    private List<ShopGrossProfitMonthCompare> data;

    public List<ShopGrossProfitMonthCompare> getData() {
        return data;
    }

    public void setData(List<ShopGrossProfitMonthCompare> data) {
        this.data = data;
    }
}
