/*
 * Carries a CURDStockArticleResponse change set as the data payload of a BaseVo-derived response,
 * by reference.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;

public class StockArticleResponse extends BaseVo {

    private CURDStockArticleResponse data;

    public CURDStockArticleResponse getData() {
        return data;
    }

    public void setData(CURDStockArticleResponse data) {
        this.data = data;
    }

}
