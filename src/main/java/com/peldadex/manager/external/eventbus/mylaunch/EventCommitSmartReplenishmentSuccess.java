package com.peldadex.manager.external.eventbus.mylaunch;

/**
 * 备注：智能补货提交成功了
 *
 */

public class EventCommitSmartReplenishmentSuccess {
}
