package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：补货时盘点设置界面关闭事件
 *
 */

public class EventCloseSelectInventoryPage {
}
