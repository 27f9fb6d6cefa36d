/*
 * Carries one CostDetail as its payload in a public field that the accessors read and replace
 * directly.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.CostDetail;
import com.peldadex.manager.response.BaseResponse;

public class RecordExpendDetailResponse extends BaseResponse {
    public CostDetail data;

    public CostDetail getData() {
        return data;
    }

    public void setData(CostDetail data) {
        this.data = data;
    }

}
