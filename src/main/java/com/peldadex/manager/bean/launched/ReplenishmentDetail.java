/*
 * Replenishment detail result: the plan in use, a summary amount and percentage, history rows and
 * dish rows. The two build methods wrap these for display. buildDishesGroups puts the dish list
 * under one titled group. buildHistoryGroups builds one titled group whose subtitle comes from the
 * plan and whose rows are the history list plus a row for the chosen date. Every field is public
 * and also has accessors.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.response.launched.ReplenishmentDishesGroup;
import com.peldadex.manager.response.launched.ReplenishmentHistoryDataGroup;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentDetail extends BaseVo {

    public String element;
    public String incomePercent;
    public String amount;

    public ReplenishmentPlan planModel;
    public List<ReplenishmentPlanHistoryData> dateList;
    public List<ReplenishmentDishesInfo> dishesList;

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getIncomePercent() {
        return incomePercent;
    }

    public void setIncomePercent(String incomePercent) {
        this.incomePercent = incomePercent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ReplenishmentPlan getPlanModel() {
        return planModel;
    }

    public void setPlanModel(ReplenishmentPlan planModel) {
        this.planModel = planModel;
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

    /**
     * Always returns a one-element list; the group holds dishesList by reference, and that list
     * may be null.
     */
    public List<ReplenishmentDishesGroup> buildDishesGroups() {
        List<ReplenishmentDishesGroup> result = new ArrayList<>();
        ReplenishmentDishesGroup replenishmentDishesGroup = new ReplenishmentDishesGroup();
        replenishmentDishesGroup.setTitle("菜品详情");
        replenishmentDishesGroup.setDishesInfoList(dishesList);
        result.add(replenishmentDishesGroup);
        return result;
    }

    /**
     * customAt must be a date in DateUtils.ymd form; it is reformatted to DateUtils.ymdline for
     * the added row.
     */
    public List<ReplenishmentHistoryDataGroup> buildHistoryGroups(String customAt) {
        List<ReplenishmentHistoryDataGroup> result = new ArrayList<>();

        ReplenishmentHistoryDataGroup replenishmentHistoryDataGroup = new ReplenishmentHistoryDataGroup();
        replenishmentHistoryDataGroup.setTitle("参考数据");
        String subTitle = "";
        // Without a plan the subtitle stays empty. With a plan, the resource string is filled with
        // referWeekCount and with a negating word when ignoreHoliday() is true, or nothing
        // otherwise.
        if(planModel != null) {
            subTitle = StringUtils.formatString(R.string.replenishment_plan_info, planModel.getReferWeekCount(), planModel.ignoreHoliday() ? "不" : "");
        }
        replenishmentHistoryDataGroup.setSubTitle(subTitle);

        // Creates the list when it is absent so the current-date row can be added; the new list is
        // stored in the field.
        if(dateList == null) {
            dateList = new ArrayList<>();
        }

        ReplenishmentPlanHistoryData currentDate = new ReplenishmentPlanHistoryData();
        currentDate.setDate(DateUtils.formatDate(customAt, DateUtils.ymd, DateUtils.ymdline));
        currentDate.setAmount("预估营业额 "+ getAmount());
        // The row goes into the field's own list, so it also appears through getDateList
        // afterwards.
        dateList.add(currentDate);

        replenishmentHistoryDataGroup.setHistoryDataList(dateList);

        result.add(replenishmentHistoryDataGroup);
        return result;
    }


}
