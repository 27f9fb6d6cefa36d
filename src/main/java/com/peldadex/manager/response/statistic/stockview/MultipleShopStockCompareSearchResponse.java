/*
 * Returns a plain list of MultipleShopStockCompareArticleInfo as the payload of a BaseResponse.
 * Unlike the category article response, it has no BaseListResponse wrapper and no stock totals.
 */
package com.peldadex.manager.response.statistic.stockview;

import com.peldadex.manager.bean.statistic.stockview.MultipleShopStockCompareArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MultipleShopStockCompareSearchResponse extends BaseResponse {

    private List<MultipleShopStockCompareArticleInfo> data;

    public List<MultipleShopStockCompareArticleInfo> getData() {
        return data;
    }

    public void setData(List<MultipleShopStockCompareArticleInfo> data) {
        this.data = data;
    }
}
