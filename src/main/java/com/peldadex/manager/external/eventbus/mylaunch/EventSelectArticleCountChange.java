package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 选择了多少个配菜的商品
 *
 */

public class EventSelectArticleCountChange {
}
