/*
 * Carries one InventoryOrder as detail data; InventoryOrderListResponse returns the same type
 * inside a BaseListResponse subclass.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.response.BaseResponse;

/**
 * 库存盘点
 */
public class InventoryOrderDetailResponse extends BaseResponse {

    private InventoryOrder data;

    public InventoryOrder getData() {
        return data;
    }

    public void setData(InventoryOrder data) {
        this.data = data;
    }
}
