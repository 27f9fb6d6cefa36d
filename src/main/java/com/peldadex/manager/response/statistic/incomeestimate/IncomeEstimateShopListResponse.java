/*
 * Holds the income-estimate shop list. Data is a bare list of IncomeEstimateShop, and unlike the
 * other responses this class does not extend BaseResponse. formatData asks each shop to format
 * itself in place, skipping a list that CommonUtils.isEmpty reports as empty.
 */
package com.peldadex.manager.response.statistic.incomeestimate;

import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateShop;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class IncomeEstimateShopListResponse {
    private List<IncomeEstimateShop> data;

    public List<IncomeEstimateShop> getData() {
        return data;
    }

    public void setData(List<IncomeEstimateShop> data) {
        this.data = data;
    }

    public void formatData() {
        if (!CommonUtils.isEmpty(data)) {
            for (IncomeEstimateShop shop : data) {
                shop.formatData();
            }
        }
    }

}
