/*
 * Holds a response whose payload, the nested CostApproveData, carries a list of ApproveCost
 * entries together with two string values, currentMonthAmountTotal and percentage. The payload is
 * reached through getData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.bean.BaseVo;

import java.util.List;

public class CostApproveMode extends BaseVo {

    private CostApproveData data;

    public CostApproveData getData() {
        return data;
    }

    public void setData(CostApproveData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so direct construction needs an enclosing CostApproveMode
     * instance.
     */
    public class CostApproveData {
        /**
         * Kept as a String, not a number, so any arithmetic requires the caller to parse it first.
         */
        private String currentMonthAmountTotal;

        private List<ApproveCost> list;

        private String percentage;

        public String getCurrentMonthAmountTotal() {
            return currentMonthAmountTotal;
        }

        public void setCurrentMonthAmountTotal(String currentMonthAmountTotal) {
            this.currentMonthAmountTotal = currentMonthAmountTotal;
        }

        public List<ApproveCost> getList() {
            return list;
        }

        public void setList(List<ApproveCost> list) {
            this.list = list;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

    }

}
