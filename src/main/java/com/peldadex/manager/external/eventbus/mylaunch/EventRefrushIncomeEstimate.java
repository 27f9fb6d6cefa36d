package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：刷新收支预估事件
 *
 */

public class EventRefrushIncomeEstimate {
}
