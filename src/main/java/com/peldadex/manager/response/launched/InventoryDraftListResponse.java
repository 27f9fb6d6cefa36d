/*
 * Response whose data is a list of InventoryDraft entries, held directly with no wrapper object,
 * unlike the inventory order list response.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.InventoryDraft;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class InventoryDraftListResponse extends BaseResponse {

    private List<InventoryDraft> data;

    public List<InventoryDraft> getData() {
        return data;
    }

    public void setData(List<InventoryDraft> data) {
        this.data = data;
    }
}
