/*
 * List response wrapper adding a list of InvalidApprove items to what BaseListResponse holds; the
 * list stays null until set.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.response.BaseListResponse;

import java.util.List;

public class InvalidApproveList extends BaseListResponse {

    private List<InvalidApprove> expenseList;

    public List<InvalidApprove> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<InvalidApprove> expenseList) {
        this.expenseList = expenseList;
    }
}
