/*
 * Bean for one process notification as fastjson maps it: id, message text, time, reimbursement
 * number, approval type and notice kind. The nested Type holds the two notice kinds, 1 for a
 * submitted application and 2 for an approval notice, and noticeType is meant to carry one of
 * them. The time arrives under the JSON key "createdAt" and is kept as a long.
 */
package com.peldadex.manager.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Plain getters and setters only, with no checks, so any int may be stored in approveType or
 * noticeType.
 */
public class ProcessNotify {

    /**
     * 1:发起申请;2:审批通知
     */
    public static class Type {
        /**发起申请**/
        public static final int PROCESS_NOTIFY_SEND = 1;
        /** 审批通知 **/
        public static final int PROCESS_NOTIFY_APPROVE = 2;
    }

    // 通知ID
    private String notifyId;

    // 消息内容
    private String info;

    // 通知时间
    @JSONField(name = "createdAt")
    private long notifyTime;

    // 报销单号
    private String expenseSn;

    // 报销单审批类型
    private int approveType;

    /**
     * @see com.peldadex.manager.bean.ProcessNotify.Type
     */
    private int noticeType;

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Filled from the JSON "createdAt" value; the unit of the long is not fixed by this class.
     */
    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getExpenseSn() {
        return expenseSn;
    }

    public void setExpenseSn(String expenseSn) {
        this.expenseSn = expenseSn;
    }

    public int getApproveType() {
        return approveType;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    /**
     * Expected to equal Type.PROCESS_NOTIFY_SEND or Type.PROCESS_NOTIFY_APPROVE, though nothing
     * here enforces that.
     */
    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

}
