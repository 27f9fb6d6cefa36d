package com.peldadex.manager.ui.home.permission.event;

/**
 * @Description: 接口未授权，关闭所有正常页面的通知
 */
public class EventNoPermissionClosePage {
}
