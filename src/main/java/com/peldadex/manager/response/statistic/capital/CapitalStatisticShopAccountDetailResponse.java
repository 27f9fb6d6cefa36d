/*
 * Holds a shop's capital account detail: three running totals (income, expenditure, current
 * balance) kept as strings, plus a list of operation records. After the data is set, formatData on
 * the response passes the call down to the data. The data rewrites each total through StringUtils
 * and then asks each record to format itself. The getters return formatted values only after that
 * call has run.
 */
package com.peldadex.manager.response.statistic.capital;

import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class CapitalStatisticShopAccountDetailResponse extends BaseResponse {

    private CapitalStatisticShopDetailData data;

    public CapitalStatisticShopDetailData getData() {
        return data;
    }

    public void setData(CapitalStatisticShopDetailData data) {
        this.data = data;
    }

    /**
     * Does nothing when no data has been set, so it can be called on a response without a body.
     */
    public void formatData() {
        if (data != null) {
            data.formatData();
        }
    }

    public static class CapitalStatisticShopDetailData {

        /** 总收入(累计) */
        private String incomeTotal;
        /** 总支出(累计) */
        private String expendTotal;
        /** 当前总资金 */
        private String balanceTotal;
        /** 账户明细列表 */
        private List<CapitalOperateInfo> itemList;

        public String getIncomeTotal() {
            return incomeTotal;
        }

        public void setIncomeTotal(String incomeTotal) {
            this.incomeTotal = incomeTotal;
        }

        public String getExpendTotal() {
            return expendTotal;
        }

        public void setExpendTotal(String expendTotal) {
            this.expendTotal = expendTotal;
        }

        public String getBalanceTotal() {
            return balanceTotal;
        }

        public void setBalanceTotal(String balanceTotal) {
            this.balanceTotal = balanceTotal;
        }

        public List<CapitalOperateInfo> getItemList() {
            return itemList;
        }

        public void setItemList(List<CapitalOperateInfo> itemList) {
            this.itemList = itemList;
        }

        /**
         * Replaces each total in place with the string StringUtils returns for it. Item records
         * are visited only when CommonUtils.isEmpty reports the list as not empty.
         */
        public void formatData() {
            incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
            expendTotal = StringUtils.getFormatStatisticAmountString(expendTotal);
            balanceTotal = StringUtils.getFormatStatisticAmountString(balanceTotal);
            if (!CommonUtils.isEmpty(itemList)) {
                for (CapitalOperateInfo operateInfo : itemList) {
                    operateInfo.formatData();
                }
            }
        }

    }

}
