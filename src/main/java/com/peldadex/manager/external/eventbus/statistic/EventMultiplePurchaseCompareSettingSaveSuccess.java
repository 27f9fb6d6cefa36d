package com.peldadex.manager.external.eventbus.statistic;

/**
 * 多店采购对比分析设置成功事件
 */

public class EventMultiplePurchaseCompareSettingSaveSuccess {
}
