/*
 * Returns inventory orders wrapped in a nested data object that extends BaseListResponse, so
 * list-level fields come from that base while the orders sit in list.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 获取盘点列表
 */

public class InventoryOrderListResponse extends BaseResponse {

    private InventoryOrderListData data;

    public InventoryOrderListData getData() {
        return data;
    }

    public void setData(InventoryOrderListData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be instantiated without an outer response instance.
     */
    public static class InventoryOrderListData extends BaseListResponse {
        private List<InventoryOrder> list;

        public List<InventoryOrder> getList() {
            return list;
        }

        public void setList(List<InventoryOrder> list) {
            this.list = list;
        }
    }

}
