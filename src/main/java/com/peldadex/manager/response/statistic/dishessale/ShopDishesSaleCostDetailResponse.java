/*
 * Holds cost and margin detail for one dish sold in a shop. The nested data extends
 * ShopSaleDishesInfo, so it carries that dish's own fields and adds cost, price, gross-profit
 * figures, a chart model and a list of DishesCostArticleInfo rows. Callers fill the object, then
 * call formatData. That method first runs the parent's formatting, then rewrites price, cost and
 * gross-profit amount, every chart point's amount, and every article's price and amount through
 * StringUtils.getFormatStatisticAmountString.
 */
package com.peldadex.manager.response.statistic.dishessale;

import com.peldadex.manager.bean.statistic.dishessale.DishesCostArticleInfo;
import com.peldadex.manager.bean.statistic.dishessale.DishesSaleChartData;
import com.peldadex.manager.bean.statistic.dishessale.DishesSaleGrossProfitChartModel;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ShopDishesSaleCostDetailResponse extends BaseResponse {

    private ShopDishesSaleCostDetailResponseData data;

    public ShopDishesSaleCostDetailResponseData getData() {
        return data;
    }

    public void setData(ShopDishesSaleCostDetailResponseData data) {
        this.data = data;
    }

    public static class ShopDishesSaleCostDetailResponseData extends ShopSaleDishesInfo {

        /** 毛利率模型 */
        private DishesSaleGrossProfitChartModel chartModel;
        /** 成本 */
        private String cost;
        /** 单价 */
        private String price;
        /** 毛利金额 */
        private String grossProfitAmount;
        /** 毛利率 */
        private String grossProfitPercent;


        /**
         * The cost articles for this dish. In formatData only each element's price and amount are
         * rewritten.
         */
        private List<DishesCostArticleInfo> list;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGrossProfitAmount() {
            return grossProfitAmount;
        }

        public void setGrossProfitAmount(String grossProfitAmount) {
            this.grossProfitAmount = grossProfitAmount;
        }

        public String getGrossProfitPercent() {
            return grossProfitPercent;
        }

        public void setGrossProfitPercent(String grossProfitPercent) {
            this.grossProfitPercent = grossProfitPercent;
        }

        public List<DishesCostArticleInfo> getList() {
            return list;
        }

        public void setList(List<DishesCostArticleInfo> list) {
            this.list = list;
        }

        public DishesSaleGrossProfitChartModel getChartModel() {
            return chartModel;
        }

        public void setChartModel(DishesSaleGrossProfitChartModel chartModel) {
            this.chartModel = chartModel;
        }

        /**
         * Replaces field values in place, so it should run once after the data is filled. Running
         * it again would pass already-formatted strings back into the formatter.
         * grossProfitPercent is left exactly as received.
         */
        @Override
        public void formatData() {
            // The parent's formatting runs first, so the inherited dish fields are handled before
            // the fields this subclass adds.
            super.formatData();
            this.price = StringUtils.getFormatStatisticAmountString(price);
            this.cost = StringUtils.getFormatStatisticAmountString(cost);
            this.grossProfitAmount = StringUtils.getFormatStatisticAmountString(grossProfitAmount);

            // Either the chart model or its point list may be missing. Both are checked before any
            // point's amount is touched.
            if (chartModel != null) {
                List<DishesSaleChartData> list = chartModel.getList();
                if (!CommonUtils.isEmpty(list)) {
                    for (DishesSaleChartData data : list) {
                        data.setAmount(StringUtils.getFormatStatisticAmountString(data.getAmount()));
                    }
                }
            }
            // The local chart list declared above went out of scope with its block, so here `list`
            // is the article field.
            if (!CommonUtils.isEmpty(list)) {
                for (DishesCostArticleInfo costArticleInfo : list) {
                    // Each article is changed in place. Only price and amount go through the
                    // amount formatter, and any other fields keep their values.
                    costArticleInfo.setPrice(StringUtils.getFormatStatisticAmountString(costArticleInfo.getPrice()));
                    costArticleInfo.setAmount(StringUtils.getFormatStatisticAmountString(costArticleInfo.getAmount()));
                }
            }
        }
    }

}
