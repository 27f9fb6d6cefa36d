/*
 * Holds a shop's capital statistics: income, expenditure and balance totals as strings, a list of
 * operation details, a list of per-account period statistics, and two strings named wxContent and
 * wxShareImg. formatData on the response forwards to the data when there is any. The data then
 * rewrites the three totals through StringUtils and has every account entry and every detail entry
 * format itself. Formatting leaves the two wx strings as they were set.
 */
package com.peldadex.manager.response.statistic.capital;

import com.peldadex.manager.bean.statistic.capital.CapitalAccountDuringStatisticInfo;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class CapitalStatisticShopDetailResponse extends BaseResponse {

    private CapitalStatisticShopDetailData data;

    public CapitalStatisticShopDetailData getData() {
        return data;
    }

    public void setData(CapitalStatisticShopDetailData data) {
        this.data = data;
    }

    /**
     * The null check lets a response without a body be formatted without error.
     */
    public void formatData() {
        if (data != null) {
            data.formatData();
        }
    }

    /**
     * This is a static nested class, so it can be built without an enclosing response instance.
     */
    public static class CapitalStatisticShopDetailData {

        /** 总收入(累计) */
        private String incomeTotal;
        /** 总支出(累计) */
        private String expendTotal;
        /** 当前总资金 */
        private String balanceTotal;
        /** 明细列表 */
        private List<CapitalOperateInfo> detailList;
        /** 账户明细列表 */
        private List<CapitalAccountDuringStatisticInfo> accountList;

        /**
         * This value is returned as set; formatData touches neither it nor wxShareImg.
         */
        private String wxContent;
        private String wxShareImg;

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

        public List<CapitalOperateInfo> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<CapitalOperateInfo> detailList) {
            this.detailList = detailList;
        }

        public List<CapitalAccountDuringStatisticInfo> getAccountList() {
            return accountList;
        }

        public void setAccountList(List<CapitalAccountDuringStatisticInfo> accountList) {
            this.accountList = accountList;
        }

        public String getWxContent() {
            return wxContent;
        }

        public void setWxContent(String wxContent) {
            this.wxContent = wxContent;
        }

        public String getWxShareImg() {
            return wxShareImg;
        }

        public void setWxShareImg(String wxShareImg) {
            this.wxShareImg = wxShareImg;
        }

        /**
         * The totals are overwritten in place, so reading them before this call returns the
         * unformatted values. Account entries are formatted before detail entries. Each list's
         * loop is skipped when CommonUtils.isEmpty reports that list as empty.
         */
        public void formatData() {
            incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
            expendTotal = StringUtils.getFormatStatisticAmountString(expendTotal);
            balanceTotal = StringUtils.getFormatStatisticAmountString(balanceTotal);
            if (!CommonUtils.isEmpty(accountList)) {
                for (CapitalAccountDuringStatisticInfo info : accountList) {
                    info.formatData();
                }
            }
            if (!CommonUtils.isEmpty(detailList)) {
                for (CapitalOperateInfo info : detailList) {
                    info.formatData();
                }
            }
        }

    }

}
