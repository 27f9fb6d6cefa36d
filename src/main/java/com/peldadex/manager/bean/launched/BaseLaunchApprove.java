/*
 * Common fields of an approval record as bound by fastjson, extended by subclasses with fields for
 * each outcome. The @JSONField names on the setters map incoming JSON keys onto differently named
 * properties, so on parsing expenseSn fills approveNo, expenseType fills type, expenseTypeValue
 * fills typeName, amountTotal fills totalMoney and applyTime fills createTime. Getters carry no
 * annotation.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseLaunchApprove {

    protected String approveNo;

    protected int type;// 科目

    protected String typeName;

    protected int status;// 状态

    protected String statusName;// 审批状态

    protected long createTime;

    protected float totalMoney;

    public String getApproveNo() {
        return approveNo;
    }

    @JSONField(name = "expenseSn")
    public void setApproveNo(String approveNo) {
        this.approveNo = approveNo;
    }

    public int getType() {
        return type;
    }

    @JSONField(name = "expenseType")
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    @JSONField(name = "expenseTypeValue")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    @JSONField(name = "amountTotal")
    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    @JSONField(name = "applyTime")
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * The text from expenseStep lands here, kept apart from the numeric status, so the two are not
     * derived from each other.
     */
    @JSONField(name = "expenseStep")
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public String toString() {
        return "BaseLaunchApprove{" +
                "approveNo='" + approveNo + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", createTime=" + createTime +
                ", totalMoney=" + totalMoney +
                '}';
    }
}
