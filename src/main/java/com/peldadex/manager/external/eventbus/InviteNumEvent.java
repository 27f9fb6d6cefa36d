package com.peldadex.manager.external.eventbus;

/**
 * 新邀请数量（CpxApplication中保存）变化后通知页面更新提示
 */
public class InviteNumEvent {
}
