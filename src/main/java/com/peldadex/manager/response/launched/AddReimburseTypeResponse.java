/*
 * Response carrying one OrderType as its data, passed through setData and getData without
 * conversion.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.response.BaseResponse;

public class AddReimburseTypeResponse extends BaseResponse {
    private OrderType data;

    public OrderType getData() {
        return data;
    }

    public void setData(OrderType data) {
        this.data = data;
    }
}
