/*
 * Carries a dish-control article detail result as a plain list of ArticleDishesInfo in the data
 * field. formatData walks that list and has each entry format itself.
 */
package com.peldadex.manager.response.statistic.dishescontrol;

import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class DishesControlArticleDetailResponse extends BaseResponse {

    private List<ArticleDishesInfo> data;

    public List<ArticleDishesInfo> getData() {
        return data;
    }

    public void setData(List<ArticleDishesInfo> data) {
        this.data = data;
    }

    /**
     * A paged form of the same list, with BaseListResponse's fields; the response's data field
     * holds a bare list rather than this type.
     */
    public static class DishesControlArticleDetailResponseData extends BaseListResponse {
        private List<ArticleDishesInfo> list;

        public List<ArticleDishesInfo> getList() {
            return list;
        }

        public void setList(List<ArticleDishesInfo> list) {
            this.list = list;
        }
    }

    public void formatData() {
        // The loop is skipped when CommonUtils.isEmpty reports the list as empty.
        if (!CommonUtils.isEmpty(data)) {
            for (ArticleDishesInfo dishesInfo : data) {
                dishesInfo.formatData();
            }
        }
    }
}
