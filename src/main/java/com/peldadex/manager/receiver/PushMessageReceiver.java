/*
 * Callback receiver for the XG push SDK. It logs the results of registering, unregistering and tag
 * changes, and turns two events into in-app broadcasts. A successful registration sends the new
 * device token toward UpdateDeviceTokeReceiver for upload. Each pass-through text message is
 * forwarded unchanged to PushMessageInterfaceReceiver, which decides whether to notify.
 */
package com.peldadex.manager.receiver;

import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.utils.DebugLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 消息推送服务接受者
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

	private static final String LogTag = PushMessageReceiver.class.getSimpleName();

	// 反注册回调
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// A null context ends the callback without logging. errorCode 0 means success, and any
		// other value is logged with the failure text.
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		DebugLog.d(LogTag, text);
	}

	// 设置tag回调
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		DebugLog.d(LogTag, text);
	}

	// 删除tag回调
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		DebugLog.d(LogTag, text);
	}

	// 消息点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		DebugLog.d(LogTag, message.toString());
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	}

	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

		// A null context or a null result is ignored, because the token is read from the result
		// and the broadcast needs the context.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 通过message.getToken()获取注册推送的令牌
			String token = message.getToken();
			// The new token goes out under UpdateDeviceTokeReceiver's extra key, and setPackage
			// limits delivery to this app's own receivers.
			Intent intent = new Intent().setAction("com.peldadex.manager.UPDATE_TOKEN");
			intent.setPackage(context.getPackageName());
			intent.putExtra(UpdateDeviceTokeReceiver.EXTRA_KEY_NEW_TOKEN, token);
			context.sendBroadcast(intent);
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		DebugLog.d(LogTag, text);
	}

	// 消息接收
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// The content string is passed on as is; parsing and the user check happen in
		// PushMessageInterfaceReceiver.
		String data = message.getContent();
		String text = "xg-->透传消息:" + data;
		DebugLog.d(LogTag, text);
		Intent intent = new Intent(PushMessageInterfaceReceiver.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageInterfaceReceiver.EXTRA_KEY, data);
		context.sendBroadcast(intent);
	}

}
