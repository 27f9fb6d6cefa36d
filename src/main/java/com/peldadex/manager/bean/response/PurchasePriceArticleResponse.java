/*
 * Carries a CURDPurchasePriceArticleResponse change set as the data payload of a BaseVo-derived
 * response, by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;

public class PurchasePriceArticleResponse extends BaseVo {

    private CURDPurchasePriceArticleResponse data;

    public CURDPurchasePriceArticleResponse getData() {
        return data;
    }

    public void setData(CURDPurchasePriceArticleResponse data) {
        this.data = data;
    }

}
