/*
 * Holds gross-profit detail for one shop. The nested data carries income, cost, gross-profit
 * amount and percent as strings, plus a list of department entries and a list of time entries.
 * After the data is filled, formatData converts the three amounts through
 * StringUtils.getFormatStatisticAmountString and asks each department entry to format itself. The
 * percent and the time list are left as received.
 */
package com.peldadex.manager.response.statistic.grossprofit;

import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitTime;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ShopGrossProfitDetailResponse extends BaseResponse {
    private ShopGrossProfitDetailResponseData data;

    public ShopGrossProfitDetailResponseData getData() {
        return data;
    }

    public void setData(ShopGrossProfitDetailResponseData data) {
        this.data = data;
    }

    public static class ShopGrossProfitDetailResponseData {
        /**
         * Time entries are only stored and returned; formatData never touches them.
         */
        private List<ShopGrossProfitTime> timeList;

        private List<ShopGrossProfitDepartmentInfo> list;
        // 收入
        private String income;

        // 成本
        private String cost;
        // 毛利润
        private String grossProfitAmount;
        // 毛利率
        private String grossProfitPercent;

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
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

        public List<ShopGrossProfitDepartmentInfo> getList() {
            return list;
        }

        public void setList(List<ShopGrossProfitDepartmentInfo> list) {
            this.list = list;
        }

        public List<ShopGrossProfitTime> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<ShopGrossProfitTime> timeList) {
            this.timeList = timeList;
        }

        /**
         * Not an override of anything shown, and nothing in this file calls it. Because values are
         * replaced in place, it should run once after the data is set.
         */
        public void formatData() {
            this.income = StringUtils.getFormatStatisticAmountString(income);
            this.cost = StringUtils.getFormatStatisticAmountString(cost);
            this.grossProfitAmount = StringUtils.getFormatStatisticAmountString(grossProfitAmount);
            // Each department entry formats itself. A list that CommonUtils.isEmpty reports as
            // empty is skipped.
            if (!CommonUtils.isEmpty(list)) {
                for (ShopGrossProfitDepartmentInfo departmentInfo : list) {
                    departmentInfo.formatData();
                }
            }
        }
    }


}
