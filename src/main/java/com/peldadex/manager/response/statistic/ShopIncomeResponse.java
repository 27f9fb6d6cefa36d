/*
 * Returns one IncomeDetail as the response data. Unlike ShopIncomeDetailResponse, it has no
 * formatData pass of its own.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.response.BaseResponse;

/**
 * 获取门店营业额的详细信息
 */
public class ShopIncomeResponse extends BaseResponse {

    public IncomeDetail data;

    public IncomeDetail getData() {
        return data;
    }

    public void setData(IncomeDetail data) {
        this.data = data;
    }

}
