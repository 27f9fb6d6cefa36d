/*
 * Carries a single AllArticleCURD object as data, not a list, stored and returned by reference
 * without any processing.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.response.BaseResponse;

/**
 * @描述 获取所有可用商品的单位的Response
 */

public class AllArticleResponse extends BaseResponse{

    private AllArticleCURD data;

    public AllArticleCURD getData() {
        return data;
    }

    public void setData(AllArticleCURD data) {
        this.data = data;
    }
}
