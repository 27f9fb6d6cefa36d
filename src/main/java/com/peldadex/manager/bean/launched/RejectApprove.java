/*
 * Approval record adding three rejection details, each mapped by a field-level @JSONField to a
 * differently named JSON key: operatorTime fills rejectTime, preUserName fills rejectUser and
 * expenseRejectReason fills rejectDescribe. InvalidApprove binds the same operatorTime key to its
 * own time field.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.annotation.JSONField;

public class RejectApprove extends BaseLaunchApprove {

    @JSONField(name = "operatorTime")
    private long rejectTime;

    @JSONField(name = "preUserName")
    private String rejectUser;

    @JSONField(name = "expenseRejectReason")
    private String rejectDescribe;

    public long getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(long rejectTime) {
        this.rejectTime = rejectTime;
    }

    public String getRejectUser() {
        return rejectUser;
    }

    public void setRejectUser(String rejectUser) {
        this.rejectUser = rejectUser;
    }

    public String getRejectDescribe() {
        return rejectDescribe;
    }

    public void setRejectDescribe(String rejectDescribe) {
        this.rejectDescribe = rejectDescribe;
    }
}
