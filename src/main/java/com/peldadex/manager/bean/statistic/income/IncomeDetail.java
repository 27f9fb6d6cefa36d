/*
 * Holds one date's income report: an IncomeInfo with the totals, a list of IncomeSituation
 * entries, and a share image string. formatData passes formatting down to the IncomeInfo. The two
 * has-methods let callers decide which sections have content to show.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class IncomeDetail extends BaseVo {

    public String date;        // 日期
    public IncomeInfo incomeModel;
    public List<IncomeSituation> situationList;
    private String wxShareImg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public IncomeInfo getIncomeModel() {
        return this.incomeModel;
    }

    public void setIncomeModel(IncomeInfo incomeModel) {
        this.incomeModel = incomeModel;
    }

    public List<IncomeSituation> getSituationList() {
        return situationList;
    }

    public void setSituationList(List<IncomeSituation> situationList) {
        this.situationList = situationList;
    }

    public String getWxShareImg() {
        return wxShareImg;
    }

    public void setWxShareImg(String wxShareImg) {
        this.wxShareImg = wxShareImg;
    }

    /**
     * Only incomeModel is formatted, and only when it is non-null. situationList and wxShareImg
     * are left as set.
     */
    public void formatData() {
        if (incomeModel != null) {
            incomeModel.formatData();
        }
    }

    public boolean hasIncomeSituation() {
        return !CommonUtils.isEmpty(situationList);
    }

    /**
     * False when incomeModel is null or its income list is null or empty. A model that has totals
     * but no income types therefore counts as absent.
     */
    public boolean hasIncomeInfo() {
        return incomeModel != null && !CommonUtils.isEmpty(incomeModel.getIncomeList());
    }

}
