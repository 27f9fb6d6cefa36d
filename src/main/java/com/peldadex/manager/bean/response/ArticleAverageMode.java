/*
 * Carries a list of ArticleTrend entries as a BaseVo-derived response payload; getData returns the
 * stored list, or null if unset.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ArticleTrend;
import com.peldadex.manager.bean.BaseVo;

import java.util.List;

public class ArticleAverageMode extends BaseVo {

    private List<ArticleTrend> data;

    public List<ArticleTrend> getData() {
        return data;
    }

    public void setData(List<ArticleTrend> data) {
        this.data = data;
    }

}
