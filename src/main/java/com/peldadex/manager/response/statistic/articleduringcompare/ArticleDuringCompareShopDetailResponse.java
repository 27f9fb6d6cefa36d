/*
 * Carries the shop-level detail result of an article comparison across periods. The response's
 * data field holds one list page, whose entries are ArticleDuringCompareInfo items and whose
 * paging fields come from BaseListResponse.
 */
package com.peldadex.manager.response.statistic.articleduringcompare;

import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleDuringCompareInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleDuringCompareShopDetailResponse extends BaseResponse {

    private ArticleDuringCompareShopDetailResponseData data;

    public ArticleDuringCompareShopDetailResponseData getData() {
        return data;
    }

    public void setData(ArticleDuringCompareShopDetailResponseData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so an instance created outside the response needs an
     * enclosing ArticleDuringCompareShopDetailResponse.
     */
    public class ArticleDuringCompareShopDetailResponseData extends BaseListResponse {
        public List<ArticleDuringCompareInfo> list;

        public List<ArticleDuringCompareInfo> getList() {
            return list;
        }

        public void setList(List<ArticleDuringCompareInfo> list) {
            this.list = list;
        }
    }

}
