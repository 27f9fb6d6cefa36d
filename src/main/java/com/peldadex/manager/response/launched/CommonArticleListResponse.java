/*
 * Returns a list of CommonArticleModel entries for selection; the single-model counterpart is
 * CommonArticleListCreateResponse. The list is stored and returned as given.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * @描述 选择单位-规格获取的Response
 */

public class CommonArticleListResponse extends BaseResponse{

        private List<CommonArticleModel> data;

    public List<CommonArticleModel> getData() {
        return data;
    }

    public void setData(List<CommonArticleModel> data) {
        this.data = data;
    }
}
