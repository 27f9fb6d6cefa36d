package com.peldadex.manager.external.eventbus.articlemanager;

/**
 * 提示点击这个没有权限
 */
public class EventArticleManagerPermissionDenied {
}
