package com.peldadex.manager.external.eventbus.myapprove;

/**
 * 我的审批页面通知还款
 */
public class ApprovalLoadData {
}
