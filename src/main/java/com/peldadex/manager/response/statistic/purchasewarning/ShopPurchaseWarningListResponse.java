/*
 * Returns a plain list of ShopPurchaseWarning records, with no paging wrapper, as the payload of a
 * BaseResponse.
 */
package com.peldadex.manager.response.statistic.purchasewarning;

import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopPurchaseWarningListResponse extends BaseResponse {

    /**
     * Public as well as reachable through the accessors; both paths read and write the same field.
     */
    public List<ShopPurchaseWarning> data;

    public List<ShopPurchaseWarning> getData() {
        return data;
    }

    public void setData(List<ShopPurchaseWarning> data) {
        this.data = data;
    }
}
