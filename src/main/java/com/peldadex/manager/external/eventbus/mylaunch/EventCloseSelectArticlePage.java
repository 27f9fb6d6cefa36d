package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 关闭补货商品界面
 *
 */

public class EventCloseSelectArticlePage {
}
