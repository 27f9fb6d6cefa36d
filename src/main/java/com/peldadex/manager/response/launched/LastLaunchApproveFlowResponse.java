/*
 * Returns a list of LaunchApproveUserFlowItemInfo entries as its data; the order is whatever the
 * setter received, since nothing here sorts it.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchApproveUserFlowItemInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LastLaunchApproveFlowResponse extends BaseResponse {

    private List<LaunchApproveUserFlowItemInfo> data;

    public List<LaunchApproveUserFlowItemInfo> getData() {
        return data;
    }

    public void setData(List<LaunchApproveUserFlowItemInfo> data) {
        this.data = data;
    }
}
