/*
 * List response wrapper adding a list of FinishedApprove items to what BaseListResponse holds; the
 * list stays null until set.
 */
package com.peldadex.manager.bean.launched;

import java.util.List;

public class FinishedApproveList extends BaseListResponse {

    private List<FinishedApprove> expenseList;

    public List<FinishedApprove> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<FinishedApprove> expenseList) {
        this.expenseList = expenseList;
    }
}
