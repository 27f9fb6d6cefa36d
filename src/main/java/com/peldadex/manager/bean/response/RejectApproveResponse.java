/*
 * Carries one RejectApproveList as the data payload of a BaseVo-derived response, stored and
 * returned by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.RejectApproveList;

public class RejectApproveResponse extends BaseVo {

    private RejectApproveList data;

    public RejectApproveList getData() {
        return data;
    }

    public void setData(RejectApproveList data) {
        this.data = data;
    }

}
