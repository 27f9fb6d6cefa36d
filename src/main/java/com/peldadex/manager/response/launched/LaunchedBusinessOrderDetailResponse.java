/*
 * Carries one BussinessIncomeOrder as its detail data; the field stays null until setData assigns
 * it, and nothing is formatted.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.BussinessIncomeOrder;
import com.peldadex.manager.response.BaseResponse;

public class LaunchedBusinessOrderDetailResponse extends BaseResponse {
    private BussinessIncomeOrder data;

    public BussinessIncomeOrder getData() {
        return data;
    }

    public void setData(BussinessIncomeOrder data) {
        this.data = data;
    }
}
