/*
 * Describes one month in a multi-shop income comparison: a list label, a chart label, the month's
 * amount and the per-shop breakdown. It feeds a bar chart through IMonthCompareBarChartData, with
 * chartDate as x and amount as y.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.bean.statistic.IMonthCompareBarChartData;

import java.util.List;

public class IncomeMultipleShopCompareMonthInfo implements IMonthCompareBarChartData {

    private String listDate;
    private String chartDate;
    private String amount;
    private List<IncomeMultipleShopCompareShopInfo> shopList;

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getChartDate() {
        return chartDate;
    }

    public void setChartDate(String chartDate) {
        this.chartDate = chartDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<IncomeMultipleShopCompareShopInfo> getShopList() {
        return shopList;
    }

    public void setShopList(List<IncomeMultipleShopCompareShopInfo> shopList) {
        this.shopList = shopList;
    }

    /**
     * Returns chartDate, not listDate, so the chart and the list may label the same month
     * differently. shopList plays no part in the chart values.
     */
    @Override
    public String getXValue() {
        return chartDate;
    }

    @Override
    public String getYValue() {
        return amount;
    }

}
