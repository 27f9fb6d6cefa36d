package com.peldadex.manager.external.eventbus.statistic;

/**
 * 备注：对比分析设置应用成功事件
 *
 */

public class EventPurchaseCompareSettingSaveSuccess {
}
