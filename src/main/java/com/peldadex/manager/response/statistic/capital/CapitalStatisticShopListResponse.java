/*
 * Holds the capital overview across shops: overall income, expenditure and balance totals as
 * strings, plus one CapitalStatisticShopInfo per shop. Formatting flows from the top down. The
 * response's formatData hands off to the data, which rewrites its own totals through StringUtils
 * and then calls formatData on each shop entry. One call on the response therefore formats every
 * level.
 */
package com.peldadex.manager.response.statistic.capital;

import com.peldadex.manager.bean.statistic.capital.CapitalStatisticShopInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class CapitalStatisticShopListResponse extends BaseResponse {

    private CapitalStatisticShopListData data;

    public CapitalStatisticShopListData getData() {
        return data;
    }

    public void setData(CapitalStatisticShopListData data) {
        this.data = data;
    }

    /**
     * A response whose data was never set is left as it is.
     */
    public void formatData() {
        if (data != null) {
            data.formatData();
        }
    }

    public static class CapitalStatisticShopListData {

        /** 总收入(累计) */
        private String incomeTotal;
        /** 总支出(累计) */
        private String expendTotal;
        /** 当前总资金 */
        private String balanceTotal;
        /** 门店资金列表 */
        private List<CapitalStatisticShopInfo> shopList;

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

        public List<CapitalStatisticShopInfo> getShopList() {
            return shopList;
        }

        public void setShopList(List<CapitalStatisticShopInfo> shopList) {
            this.shopList = shopList;
        }

        /**
         * Each total is reassigned to the result of StringUtils.getFormatStatisticAmountString, so
         * the getters return the formatted string afterwards. Shop entries are formatted in list
         * order, and the loop is skipped when CommonUtils.isEmpty reports the list as empty.
         */
        public void formatData() {
            incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
            expendTotal = StringUtils.getFormatStatisticAmountString(expendTotal);
            balanceTotal = StringUtils.getFormatStatisticAmountString(balanceTotal);
            if (!CommonUtils.isEmpty(shopList)) {
                for (CapitalStatisticShopInfo shopInfo : shopList) {
                    shopInfo.formatData();
                }
            }
        }
    }

}
