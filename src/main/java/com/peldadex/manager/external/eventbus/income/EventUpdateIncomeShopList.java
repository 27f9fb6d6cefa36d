package com.peldadex.manager.external.eventbus.income;

/**
 * 关联门店列表更新事件
 */
public class EventUpdateIncomeShopList {
}
