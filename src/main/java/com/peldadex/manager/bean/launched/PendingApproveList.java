/*
 * List response wrapper adding a list of PendingApprove items to what BaseListResponse holds; the
 * list stays null until set.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.response.BaseListResponse;

import java.util.List;

public class PendingApproveList extends BaseListResponse{

    private List<PendingApprove> expenseList;

    public List<PendingApprove> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<PendingApprove> expenseList) {
        this.expenseList = expenseList;
    }
}
