package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：应用类型已改变
 *
 */

public class EventBusinessTypeChanged {
}
