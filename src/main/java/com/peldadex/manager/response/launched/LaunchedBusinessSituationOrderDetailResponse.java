/*
 * Carries one BusinessSituationOrder as its data, unlike BusinessSituationTypeListResponse, which
 * returns a list of IncomeSituation entries.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.response.BaseResponse;

/**
 * @desc 填写公车收入详情界面的数据
 */
public class LaunchedBusinessSituationOrderDetailResponse extends BaseResponse {
    private BusinessSituationOrder data;

    public BusinessSituationOrder getData() {
        return data;
    }

    public void setData(BusinessSituationOrder data) {
        this.data = data;
    }
}
