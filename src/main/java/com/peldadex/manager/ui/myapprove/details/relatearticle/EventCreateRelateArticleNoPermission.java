package com.peldadex.manager.ui.myapprove.details.relatearticle;

/**
 * 类描述：创建物料没有权限事件
 */
public class EventCreateRelateArticleNoPermission {

}
