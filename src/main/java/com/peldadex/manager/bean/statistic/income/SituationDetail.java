/*
 * Holds a date and a list of IncomeSituation entries, the same pair IncomeDetail carries, but
 * without income totals or any formatting step.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.launched.IncomeSituation;

import java.util.List;

/**
 * 收入管理单个情况详情
 *
 */
public class SituationDetail extends BaseVo {
    public String date;
    public List<IncomeSituation> situationList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<IncomeSituation> getSituationList() {
        return situationList;
    }

    public void setSituationList(List<IncomeSituation> situationList) {
        this.situationList = situationList;
    }
}
