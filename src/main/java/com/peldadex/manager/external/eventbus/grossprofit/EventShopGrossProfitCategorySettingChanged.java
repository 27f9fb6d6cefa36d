package com.peldadex.manager.external.eventbus.grossprofit;

/**
 * 门店品类设置更新
 */
public class EventShopGrossProfitCategorySettingChanged {
}
