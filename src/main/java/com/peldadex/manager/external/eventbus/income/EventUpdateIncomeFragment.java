package com.peldadex.manager.external.eventbus.income;

/**
 * 更新营业额（除了updateDate刷新流水条目以外的额）
 */
public class EventUpdateIncomeFragment {
}
