/*
 * Integer codes for the step of an application, plus a small bean that pairs one such code with
 * its display text. Codes run 1 to 11, jump to 21 to 27, then 30 and 31, so values 12 to 20 and 28
 * to 29 match no constant here. In the bean, fastjson reads and writes the code under the JSON key
 * "step" and the text under "stepValue".
 */
package com.peldadex.manager.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 申请状态(step字段)
 */
public class ApproveStatus {

    /** 审核中 **/
    public static final int COMMIT = 1;
    public static final int APPROVEING = 2;
    // 已全部通过
    public static final int APPROVED = 3;
    // 拒绝
    public static final int REJECT = 4;
    // 完成
    public static final int COMPLETE = 5;
    // 处理中
    public static final int PROCESSING = 6;
    // 已撤回
    public static final int WITHDRAW = 7;
    // 已作废
    public static final int INVALID = 8;
    // 待抄告
    public static final int DCG = 9;
    public static final int COMPLETE_APPROVE = 10;
    public static final int ABROTED = 11;

    public static final int DHK = 21;
    public static final int YHK = 22;
    public static final int DCK = 23;
    public static final int YCK = 24;
    //待签收
    public static final int DQS = 25;
    //待入库
    public static final int DRK = 26;
    //已入库
    public static final int YRK = 27;
    //拒绝签收
    public static final int JJQS = 30;
    public static final int CKQS = 31;

    /**
     * Display text for the step, carried in JSON as "stepValue" rather than under the field name.
     */
    @JSONField(name = "stepValue")
    private String statusName;

    /**
     * Holds one of the int constants above, carried in JSON as "step".
     */
    @JSONField(name = "step")
    private int statusCode;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
