/*
 * Carries a single PayResult payload; data is public and stays null until it is assigned through
 * setData or directly.
 */
package com.peldadex.manager.response.pay;

import com.peldadex.manager.bean.pay.PayResult;
import com.peldadex.manager.response.BaseResponse;

public class PayResultResponse extends BaseResponse {
    public PayResult data;

    public PayResult getData() {
        return data;
    }

    public void setData(PayResult data) {
        this.data = data;
    }

}
