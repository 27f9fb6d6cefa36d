/*
 * Holds the income-estimate list. The outer BaseResponse wraps an IncomeEstimateListData, which
 * extends BaseListResponse and carries estimate items plus period and cumulative totals as
 * strings. formatData rewrites three of the totals with StringUtils.getPrettyNumber, then lets
 * each item format itself.
 */
package com.peldadex.manager.response.statistic.incomeestimate;

import com.peldadex.manager.bean.statistic.income.estimate.IncomeEstimateItem;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class IncomeEstimateListResponse extends BaseResponse {

    private IncomeEstimateListData data;

    public IncomeEstimateListData getData() {
        return data;
    }

    public void setData(IncomeEstimateListData data) {
        this.data = data;
    }

    /**
     * Unlike the other nested data classes, this is a non-static inner class, so every instance is
     * tied to an enclosing IncomeEstimateListResponse. Creating one directly needs an outer
     * instance, as in response.new IncomeEstimateListData().
     */
    public class IncomeEstimateListData extends BaseListResponse {

        /** 收入估算明细 **/
        public List<IncomeEstimateItem> list;

        /** 当期-估算收入 **/
        public String duringEstimateIncome;
        /** 当期-实际收入 **/
        public String duringActualIncome;

        /** 累计-估算总流水（营业额） **/
        public String totalEstimateIncome;

        /** 当期-完成率百分比 **/
        public String duringCompletePercent;

        public List<IncomeEstimateItem> getList() {
            return list;
        }

        public void setList(List<IncomeEstimateItem> list) {
            this.list = list;
        }

        public String getDuringEstimateIncome() {
            return duringEstimateIncome;
        }

        public void setDuringEstimateIncome(String duringEstimateIncome) {
            this.duringEstimateIncome = duringEstimateIncome;
        }

        public String getDuringActualIncome() {
            return duringActualIncome;
        }

        public void setDuringActualIncome(String duringActualIncome) {
            this.duringActualIncome = duringActualIncome;
        }

        public String getTotalEstimateIncome() {
            return totalEstimateIncome;
        }

        public void setTotalEstimateIncome(String totalEstimateIncome) {
            this.totalEstimateIncome = totalEstimateIncome;
        }

        public String getDuringCompletePercent() {
            return duringCompletePercent;
        }

        public void setDuringCompletePercent(String duringCompletePercent) {
            this.duringCompletePercent = duringCompletePercent;
        }

        /**
         * Uses getPrettyNumber instead of the statistic amount formatter used by the other
         * responses. duringCompletePercent is not reformatted, and the totals are replaced in
         * place, so the method should run only once.
         */
        public void formatData() {

            this.duringEstimateIncome = StringUtils.getPrettyNumber(duringEstimateIncome);
            this.duringActualIncome = StringUtils.getPrettyNumber(duringActualIncome);
            this.totalEstimateIncome = StringUtils.getPrettyNumber(totalEstimateIncome);

            // Items are formatted after the totals. A list that CommonUtils.isEmpty reports as
            // empty is skipped.
            if (!CommonUtils.isEmpty(list)) {
                for (IncomeEstimateItem item : list) {
                    item.formatData();
                }
            }
        }

    }

}
