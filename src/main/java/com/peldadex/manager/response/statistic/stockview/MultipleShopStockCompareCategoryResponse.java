/*
 * Returns a list of ArticleStockCategoryEntity rows from the storage.db entity package as the
 * payload of a BaseResponse. There is no paging wrapper around the list.
 */
package com.peldadex.manager.response.statistic.stockview;

import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;

import java.util.List;

public class MultipleShopStockCompareCategoryResponse extends BaseResponse {

    private List<ArticleStockCategoryEntity> data;

    public List<ArticleStockCategoryEntity> getData() {
        return data;
    }

    public void setData(List<ArticleStockCategoryEntity> data) {
        this.data = data;
    }

}
