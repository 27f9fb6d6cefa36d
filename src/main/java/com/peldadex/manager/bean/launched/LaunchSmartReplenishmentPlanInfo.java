/*
 * Holds a plan amount and an element string together with lists of history date rows and dish
 * rows, the same kinds of lists that ReplenishmentDetail carries. It only stores the values it is
 * given, and each list is null until set.
 */
package com.peldadex.manager.bean.launched;

import java.util.List;

public class LaunchSmartReplenishmentPlanInfo {
    private String amount;

    private String element;

    private List<ReplenishmentPlanHistoryData> dateList;

    private List<ReplenishmentDishesInfo> dishesList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public List<ReplenishmentPlanHistoryData> getDateList() {
        return dateList;
    }

    public void setDateList(List<ReplenishmentPlanHistoryData> dateList) {
        this.dateList = dateList;
    }

    public List<ReplenishmentDishesInfo> getDishesList() {
        return dishesList;
    }

    public void setDishesList(List<ReplenishmentDishesInfo> dishesList) {
        this.dishesList = dishesList;
    }
}
