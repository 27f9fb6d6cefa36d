/*
 * Response whose data is a list of LaunchLossPositionGroup entries, the same shape as
 * InventoryPositionResponse but with a different element type.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.LaunchLossPositionGroup;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LossPositionResponse extends BaseResponse {
    private List<LaunchLossPositionGroup> data;

    public List<LaunchLossPositionGroup> getData() {
        return data;
    }

    public void setData(List<LaunchLossPositionGroup> data) {
        this.data = data;
    }
}
