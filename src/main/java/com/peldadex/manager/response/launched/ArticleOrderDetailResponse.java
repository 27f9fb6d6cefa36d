/*
 * Response carrying one ArticleOrder as its detail payload; the field is null until setData
 * assigns it.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.response.BaseResponse;

public class ArticleOrderDetailResponse extends BaseResponse {
    private ArticleOrder data;

    public ArticleOrder getData() {
        return data;
    }

    public void setData(ArticleOrder data) {
        this.data = data;
    }
}
