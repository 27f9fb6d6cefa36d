/*
 * Carries an income summary (totals, average, person count, remarks) plus lists of income types
 * and named comments. formatData rewrites the numeric strings in place: three go through the
 * statistic amount formatter and two through getPrettyNumber. It then asks each IncomeType to
 * format itself. commentList and remarks pass through unchanged, and IncomeComment is a plain name
 * and content pair.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class IncomeInfo extends BaseVo {

    public String incomeTotal;        // 总收入
    public String actualIncomeTotal;  // 实际收入
    public String lessIncomeTotal;    // 实际收入优惠
    public String average;            // 客单价
    /**
     * Public, like most fields here, so it can be read or written directly as well as through the
     * accessors. incomeList and commentList are the private exceptions.
     */
    public String person;
    private List<IncomeType> incomeList;
    private List<IncomeComment> commentList;
    public String remarks;          //账务备注


    public String getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(String incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public String getActualIncomeTotal() {
        return actualIncomeTotal;
    }

    public void setActualIncomeTotal(String actualIncomeTotal) {
        this.actualIncomeTotal = actualIncomeTotal;
    }

    public String getLessIncomeTotal() {
        return lessIncomeTotal;
    }

    public void setLessIncomeTotal(String lessIncomeTotal) {
        this.lessIncomeTotal = lessIncomeTotal;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public List<IncomeType> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeType> incomeList) {
        this.incomeList = incomeList;
    }

    public List<IncomeComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<IncomeComment> commentList) {
        this.commentList = commentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Fields are overwritten, so calling this again passes already formatted strings back through
     * StringUtils. A null or empty incomeList skips the loop. In this code,
     * IncomeDetail.formatData is what calls this method.
     */
    public void formatData() {
        incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);
        actualIncomeTotal = StringUtils.getFormatStatisticAmountString(actualIncomeTotal);
        lessIncomeTotal = StringUtils.getFormatStatisticAmountString(lessIncomeTotal);
        average = StringUtils.getPrettyNumber(average);
        person = StringUtils.getPrettyNumber(person);

        if (!CommonUtils.isEmpty(incomeList)) {
            for (IncomeType bean : incomeList) {
                bean.formatData();
            }
        }
    }

    /**
     * Static nested, so it can be created and parsed without an enclosing IncomeInfo. Its two
     * public fields also have accessors.
     */
    public static class IncomeComment {

        public String name;           // 名称
        public String content;        // 内容

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
