/*
 * Holds a response whose payload bundles ArticleTrend data three ways: a single currentModel and
 * two lists, dayAvaPriceList and trendList. All three sit inside a nested ArticleTrendData that is
 * reached through getData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ArticleTrend;
import com.peldadex.manager.bean.BaseVo;

import java.util.List;

public class ArticleTrendMode extends BaseVo {

    private ArticleTrendData data;

    public ArticleTrendData getData() {
        return data;
    }

    public void setData(ArticleTrendData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code that builds one itself needs an enclosing
     * ArticleTrendMode, as in mode.new ArticleTrendData().
     */
    public class ArticleTrendData {

        /**
         * A single ArticleTrend, kept apart from the two lists below.
         */
        private ArticleTrend currentModel;

        private List<ArticleTrend> dayAvaPriceList;

        private List<ArticleTrend> trendList;

        public ArticleTrend getCurrentModel() {
            return currentModel;
        }

        public void setCurrentModel(ArticleTrend currentModel) {
            this.currentModel = currentModel;
        }

        public List<ArticleTrend> getDayAvaPriceList() {
            return dayAvaPriceList;
        }

        public void setDayAvaPriceList(List<ArticleTrend> dayAvaPriceList) {
            this.dayAvaPriceList = dayAvaPriceList;
        }

        public List<ArticleTrend> getTrendList() {
            return trendList;
        }

        public void setTrendList(List<ArticleTrend> trendList) {
            this.trendList = trendList;
        }

    }

}
