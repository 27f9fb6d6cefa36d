/*
 * Holds one caller-chosen int in a public, mutable field and has no other behaviour.
 */
package com.peldadex.manager.external.eventbus.myapprove;

/**
 * 备注：通知报表当前在哪个tab页面接收到了通知刷新列表
 */

public class ApproveStatementFilterChangeEvent {
    public int type;//从哪里通知

    public ApproveStatementFilterChangeEvent(int type) {
        this.type = type;
    }
}
