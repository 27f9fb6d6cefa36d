/*
 * Process-wide singleton that picks the notification class for a push message from its msgType.
 * The mapping is 1 invite, 2 process, 3 approval, 4 daily income, 5 service complaint, and any
 * other value a SystemNotify. Each call builds a new object, so every message is handled afresh.
 */
package com.peldadex.manager.receiver.notify;

import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.utils.DebugLog;

/**
 * 通知栏Notify生产工厂
 */
public class NotifyFactory {

	private static final String TAG = NotifyFactory.class.getSimpleName();

	private static NotifyFactory instance = new NotifyFactory();

	private NotifyFactory() {
	}

	public static NotifyFactory getInstance() {
		return instance;
	}

	/**
	 * Every branch assigns a new object, so the result is never null. The chosen constructor runs
	 * right away, and the shown ones parse the data field there.
	 */
	public INotify getNotify(GerenalPushMessage message) {
		INotify notify = null;
		if (message.getMsgType() == 2) {
			DebugLog.d(TAG, "流程消息");
			notify = new ProcessNotify(message);
		} else if (message.getMsgType() == 1) {
			DebugLog.d(TAG, "邀请消息");
			notify = new InviteNotify(message);
		} else if (message.getMsgType() == 3) {
			DebugLog.d(TAG, "审批消息");
			notify = new ApproveNotify(message);
		} else if (message.getMsgType() == 4) {
			DebugLog.d(TAG, "每日营收消息");
			notify = new DailyIncomeNotify(message);
		} else if (message.getMsgType() == 5) {
			DebugLog.d(TAG, "服务投诉消息");
			notify = new ServiceComplaintNotify(message);
		} else {
			DebugLog.d(TAG, "系统通知");
			notify = new SystemNotify(message);
		}
		return notify;
	}
}
