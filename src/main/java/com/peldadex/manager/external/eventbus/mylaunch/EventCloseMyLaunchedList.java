package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 刷新订单列表的商品数量
 *
 */

public class EventCloseMyLaunchedList {
}
