/*
 * Response whose data is a list of InventoryTime entries, kept as the same list object passed to
 * setData.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class DepartmentInventoryTimeResponse extends BaseResponse {
    private List<InventoryTime> data;

    public List<InventoryTime> getData() {
        return data;
    }

    public void setData(List<InventoryTime> data) {
        this.data = data;
    }
}
