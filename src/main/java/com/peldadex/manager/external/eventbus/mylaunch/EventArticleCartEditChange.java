package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：商品采购车编辑界面选中项数量变化事件
 *
 */

public class EventArticleCartEditChange {
}
