/*
 * Returns the single CommonArticleModel produced by a create call, whereas
 * CommonArticleListResponse returns a list of the same type.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.response.BaseResponse;

/**
 * @描述 创建单位-规格获取的Response
 */

public class CommonArticleListCreateResponse extends BaseResponse{

    private CommonArticleModel data;

    public CommonArticleModel getData() {
        return data;
    }

    public void setData(CommonArticleModel data) {
        this.data = data;
    }
}
