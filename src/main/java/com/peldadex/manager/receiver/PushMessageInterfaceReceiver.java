/*
 * Takes the raw push payload forwarded by PushMessageReceiver and parses it. It shows a system
 * notification only when a user is logged in and the message's userId matches the stored account
 * id, ignoring case. The INotify that NotifyFactory picks then decides whether anything is
 * actually posted, and only when it is does the same raw JSON go on to GeneralMessageReceiver
 * inside this app.
 */
package com.peldadex.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.receiver.notify.INotify;
import com.peldadex.manager.receiver.notify.NotifyFactory;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

/**
 * 推送消息接收者
 */
public class PushMessageInterfaceReceiver extends BroadcastReceiver {

	public static final String TAG = PushMessageInterfaceReceiver.class.getSimpleName();
	public static final String ACTION = "com.peldadex.manager.PushMessageInterfaceReceiver.NEW_MESSAGE";
	public static final String EXTRA_KEY = "MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra(EXTRA_KEY);
		DebugLog.d(TAG, "透传消息:" + data);

		try {
			GerenalPushMessage message = JSONObject.parseObject(data, GerenalPushMessage.class);

			boolean isLogin = CommonUtils.isUserTokenValid();
			String currentUserId = AccountSetting.getUserId();
			String userId = message.getUserId();
			// Stays false when the message has no userId, so such messages are never shown.
			// Example: a stored id "AB12" and a pushed id "ab12" count as a match.
			boolean isRightUser = false;
			if(userId != null){
				isRightUser = currentUserId.equalsIgnoreCase(userId);
			}
			DebugLog.d(TAG, "用户状态检测:登录状态:" + isLogin + ";登录用户:" + isRightUser + "[currentId=" + currentUserId
					+ ",pushUserId=" + userId + "]");
			// 验证当前登录的是否是目标用户
			if (isLogin && isRightUser) {
				DebugLog.d(TAG, "data=" + message.getData());
				INotify notify = NotifyFactory.getInstance().getNotify(message);
				if (notify != null) {
					// notify returns true only when the notification was really posted, and that
					// result gates the forward below.
					boolean isNotify = notify.notify(context);
					if (isNotify) {
						sendInnerBroadcast(context, data);
					}
				}
			}

		} catch (Exception e) {
			// Any exception from parsing, the user check or building the notification ends
			// handling here, leaving only this log line.
			DebugLog.d(TAG, "解析message错误");
		}
	}

	/**
	 * 将已通知的消息转发给应用内的接收者
	 */
	private void sendInnerBroadcast(Context mContext, String data) {
		Intent intent = new Intent(GeneralMessageReceiver.ACTION);
		// setPackage keeps the forwarded broadcast inside this app.
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(GeneralMessageReceiver.EXTRA_KEY, data);
		mContext.sendBroadcast(intent);
	}

}
