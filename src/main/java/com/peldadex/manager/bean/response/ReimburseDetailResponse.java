/*
 * Carries one ReimburseOrder object as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ReimburseOrder;

public class ReimburseDetailResponse extends BaseVo {

    private ReimburseOrder data;

    public ReimburseOrder getData() {
        return data;
    }

    public void setData(ReimburseOrder data) {
        this.data = data;
    }

}
