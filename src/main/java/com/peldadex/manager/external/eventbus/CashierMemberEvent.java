/*
 * Carries member statistics as an array of strings plus an optional map from the DATA_KEY_
 * constants to string values. The three constructors set nothing, only the array, or both. Any
 * field a constructor leaves out stays null, so code that reads getDataMap or getMemberCounts must
 * handle null.
 */
package com.peldadex.manager.external.eventbus;

import java.util.Map;

public class CashierMemberEvent {

    public String[] memberCounts;

//*****************************************************
// 当前界面作为事件源的情况下，需要取以下字段的值时，在构造方法封装
//*****************************************************

    public static final int DATA_KEY_RECHARGEAMOUNT = 1;    //卡售总额
    public static final int DATA_KEY_PRESENTAMOUNT = 2;     //会员赠送总额
    public static final int DATA_KEY_CONSUMEAMOUNT = 3;     //会员消费总额
    public static final int DATA_KEY_BALANCEAMOUNT = 4;     //会员余额总计
    public static final int DATA_KEY_DISCOUNTAMOUNT = 5;    //优惠折扣总计
    public static final int DATA_KEY_POINTSEXCHANGE = 6;    //积分兑换总计
    public static final int DATA_KEY_COUPONAMOUNT = 7;      //优惠券金额总计

    /**
     * Keys are meant to be the DATA_KEY_ constants, 1 to 7; the map is stored by reference, so the
     * sender and receiver share one instance.
     */
    public Map<Integer, String> dataMap;

//*****************************************************

    public CashierMemberEvent() {

    }

    /**
     * Leaves dataMap null; use the two-argument form when the summed amounts are needed.
     */
    public CashierMemberEvent(String[] memberCounts) {
        this.memberCounts = memberCounts;
    }

    public CashierMemberEvent(String[] memberCounts, Map<Integer, String> dataMap) {
        this.memberCounts = memberCounts;
        this.dataMap = dataMap;
    }

    public String[] getMemberCounts() {
        return memberCounts;
    }

    public void setMemberCounts(String[] memberCounts) {
        this.memberCounts = memberCounts;
    }

    public Map<Integer, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<Integer, String> dataMap) {
        this.dataMap = dataMap;
    }
}
