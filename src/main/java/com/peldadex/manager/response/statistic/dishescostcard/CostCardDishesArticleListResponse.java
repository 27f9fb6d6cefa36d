/*
 * Holds a list of CostCardDishesArticle entries as its data, with no formatting step. The field is
 * public, so it can be reached without the accessors.
 */
package com.peldadex.manager.response.statistic.dishescostcard;

import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CostCardDishesArticleListResponse extends BaseResponse {

    public List<CostCardDishesArticle> data;

    public List<CostCardDishesArticle> getData() {
        return data;
    }

    public void setData(List<CostCardDishesArticle> data) {
        this.data = data;
    }

}
