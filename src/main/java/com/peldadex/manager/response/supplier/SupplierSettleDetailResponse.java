/*
 * Wraps a single SupplierSettle record as the payload of a BaseResponse, reachable through the
 * public field or the accessors.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.response.BaseResponse;

public class SupplierSettleDetailResponse extends BaseResponse {

    public SupplierSettle data;

    public SupplierSettle getData() {
        return data;
    }

    public void setData(SupplierSettle data) {
        this.data = data;
    }
}
