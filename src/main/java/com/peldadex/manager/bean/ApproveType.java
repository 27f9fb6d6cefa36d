/*
 * Integer codes naming each kind of application, from the three reimbursement kinds through
 * material use, purchase, return, receipt confirmation, stock-out and stock-in, numbered 1 to 9.
 */
package com.peldadex.manager.bean;

/**
 * 申请类型
 */
public class ApproveType {

    // 采购报销
    public static final int TYPE_CAIGOU_BAOXIAO = 1;

    // 差旅报销
    public static final int TYPE_CHAILV_BAOXIAO = 2;

    // 其他报销
    public static final int TYPE_QITA_BAOXIAO = 3;

    // 物料领用
    public static final int TYPE_LINGYONG = 4;

    // 采购
    public static final int TYPE_CAIGOU = 5;

    //物料回库
    public static final int TYPE_HUIKU = 6;

    // 物料调配确认(收货)
    public static final int TYPE_CFMRCG = 7;

    //物料出库
    public static final int TYPE_CHUKU = 8;

    //物料入库
    public static final int TYPE_RUKU = 9;

    /**
     * The private constructor stops instances; callers only read the constants.
     */
    private ApproveType() {
    }

}
