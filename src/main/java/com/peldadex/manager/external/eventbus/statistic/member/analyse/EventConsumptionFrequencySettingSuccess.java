package com.peldadex.manager.external.eventbus.statistic.member.analyse;

/**
 * 会员消费频率设置成功事件
 *
 */

public class EventConsumptionFrequencySettingSuccess {
}
