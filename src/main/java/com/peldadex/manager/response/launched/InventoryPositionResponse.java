/*
 * Response whose data is a list of InventoryPositionGroup entries, stored and returned by
 * reference with no formatting step.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.InventoryPositionGroup;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class InventoryPositionResponse extends BaseResponse {
    private List<InventoryPositionGroup> data;

    public List<InventoryPositionGroup> getData() {
        return data;
    }

    public void setData(List<InventoryPositionGroup> data) {
        this.data = data;
    }
}
