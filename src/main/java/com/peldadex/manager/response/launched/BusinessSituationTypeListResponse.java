/*
 * Returns a list of IncomeSituation entries, the same element type that AddIncomeSituationResponse
 * returns singly; the list is held without copying.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * @desc 公车收入情况填写的类
 */
public class BusinessSituationTypeListResponse extends BaseResponse {
    private List<IncomeSituation> data;

    public List<IncomeSituation> getData() {
        return data;
    }

    public void setData(List<IncomeSituation> data) {
        this.data = data;
    }
}
