/*
 * Wraps a single AccountTime as one event object; the reference is stored as given, so later
 * changes to that object show through the getter.
 */
package com.peldadex.manager.external.eventbus;

import com.peldadex.manager.bean.statistic.AccountTime;

public class AccountTimeEvent {

    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public AccountTime accountTime;

    public AccountTimeEvent(AccountTime accountTime) {
        this.accountTime = accountTime;
    }

    public AccountTime getAccountTime() {
        return accountTime;
    }

    public void setAccountTime(AccountTime accountTime) {
        this.accountTime = accountTime;
    }
}
