package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 更改常用清单完成
 *
 */

public class EventChangeCommonListComplete {
}
