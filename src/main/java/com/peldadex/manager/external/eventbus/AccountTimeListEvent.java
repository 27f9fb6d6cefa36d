/*
 * Carries a list of AccountTime entries as one event object; the list passed to the constructor or
 * setter is kept by reference, so later changes to that list show through the getter.
 */
package com.peldadex.manager.external.eventbus;

import com.peldadex.manager.bean.statistic.AccountTime;

import java.util.List;

public class AccountTimeListEvent {

    private List<AccountTime> accountTimeList;

    public AccountTimeListEvent(List<AccountTime> accountTimeList) {
        this.accountTimeList = accountTimeList;
    }

    public List<AccountTime> getAccountTimeList() {
        return accountTimeList;
    }

    public void setAccountTimeList(List<AccountTime> accountTimeList) {
        this.accountTimeList = accountTimeList;
    }
}
