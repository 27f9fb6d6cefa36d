/*
 * Extends BaseLaunchApprove with fields for one approval record: id, store name, cost object name,
 * material text, the time of the application, the applicant's name and the reason for a rejection.
 * The applicant's name is read from and written to the JSON key "expenseName".
 */
package com.peldadex.manager.bean.approve;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.launched.BaseLaunchApprove;

public class ApproveInfo extends BaseLaunchApprove {

    /**
     * Declared in this subclass with its own getter and setter.
     */
    private String id;
    private String shopName;
    //成本对象名称
    private String dgName;
    //物料名称
    private String materialTypeContent;
    // 申请时间
    private long operatorTime;
    // 申请人
    @JSONField(name = "expenseName")
    private String expenseUserName;

    // 审批拒绝原因
    private String expenseRejectReason;

    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id = id;
    }



    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getMaterialTypeContent() {
        return materialTypeContent;
    }

    public void setMaterialTypeContent(String materialTypeContent) {
        this.materialTypeContent = materialTypeContent;
    }

    /**
     * A long timestamp of the application; its unit is not fixed by this class.
     */
    public long getOperatorTime(){
        return operatorTime;
    }
    public void setOperatorTime(long operatorTime){
        this.operatorTime = operatorTime;
    }
    /**
     * Filled from the JSON key "expenseName", not from a key named after the field.
     */
    public String getExpenseUserName(){
      return expenseUserName;
    }
    public void setExpenseUserName(String expenesUserName){
        this.expenseUserName = expenesUserName;
    }

    /**
     * Holds the reason given when the application is rejected; the class sets it only through this
     * setter or JSON.
     */
    public String getExpenseRejectReason() {
        return expenseRejectReason;
    }

    public void setExpenseRejectReason(String expenseRejectReason) {
        this.expenseRejectReason = expenseRejectReason;
    }
}
