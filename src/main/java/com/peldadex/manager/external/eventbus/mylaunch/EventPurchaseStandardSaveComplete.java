package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：采购标准保存完成
 *
 */

public class EventPurchaseStandardSaveComplete {
}
