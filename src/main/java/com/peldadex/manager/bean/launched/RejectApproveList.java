/*
 * List response wrapper adding a list of RejectApprove items to what BaseListResponse holds; the
 * list stays null until set.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.response.BaseListResponse;

import java.util.List;

public class RejectApproveList extends BaseListResponse {

    private List<RejectApprove> expenseList;

    public List<RejectApprove> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<RejectApprove> expenseList) {
        this.expenseList = expenseList;
    }
}
