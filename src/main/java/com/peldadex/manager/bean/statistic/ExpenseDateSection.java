/*
 * Wraps one sectioned-list row keyed by date: header rows carry an ExpenseDate with the header
 * flag, and item rows carry a DepartUseArticleInfo.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.ui.comm.adapter.entity.SectionEntity;

public class ExpenseDateSection extends SectionEntity<ExpenseDate, DepartUseArticleInfo> {

    public ExpenseDateSection(boolean isHeader, ExpenseDate expenseDate) {
        super(isHeader, expenseDate);
    }

    public ExpenseDateSection(DepartUseArticleInfo departUseArticleInfo) {
        super(departUseArticleInfo);
    }
}
