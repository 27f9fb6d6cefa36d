package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 添加智能补货商品列表
 */

public class EventAddSmartReplenishmentArticle {
}
