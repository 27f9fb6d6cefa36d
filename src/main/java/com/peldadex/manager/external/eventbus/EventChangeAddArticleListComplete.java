package com.peldadex.manager.external.eventbus;

/**
 * 换购加价购商品列表选择完成通知
 */
public class EventChangeAddArticleListComplete {
}
