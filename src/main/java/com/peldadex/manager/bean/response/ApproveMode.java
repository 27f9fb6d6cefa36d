/*
 * Carries one ApproveData object as the payload of a BaseVo-derived response through getData and
 * setData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.approve.ApproveData;

public class ApproveMode extends BaseVo {

    private ApproveData data;

    public ApproveData getData() {
        return data;
    }

    public void setData(ApproveData data) {
        this.data = data;
    }

}
