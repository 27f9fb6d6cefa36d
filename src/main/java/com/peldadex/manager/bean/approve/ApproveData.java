/*
 * Holds one page of approval records as the fields map from JSON: the list of ApproveInfo items, a
 * count, a minId string and a next flag.
 */
package com.peldadex.manager.bean.approve;

import java.util.List;

public class ApproveData {

    private List<ApproveInfo> expenseList;
    /**
     * Stored apart from expenseList; nothing here keeps it equal to the list size.
     */
    private int count;
    private String minId;
    private int next;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ApproveInfo> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<ApproveInfo> expenseList) {
        this.expenseList = expenseList;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

}
