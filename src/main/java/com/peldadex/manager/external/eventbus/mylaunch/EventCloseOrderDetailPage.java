package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 关闭订单详情页面
 *
 */

public class EventCloseOrderDetailPage {
}
