package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：供应商对账返回通知
 *
 */

public class EventSupplierReconcile {
}
