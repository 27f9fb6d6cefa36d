/*
 * Notification for an invite push. It reads the integer invite from the message's JSON data and
 * shows a notification only for TYPE_APPROVE (2) or TYPE_JOIN (3). A tap opens MainActivity with
 * an action chosen by that type.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.utils.DebugLog;

/**
 * 邀请类型Notify
 */
public class InviteNotify extends BaseNotify implements INotify {

	private static final String TAG = InviteNotify.class.getSimpleName();
	/**邀请类型-申请加入店铺*/
	public static final int TYPE_JOIN = 3;
	/**邀请类型-申请审核*/
	public static final int TYPE_APPROVE = 2;
	
	private int invite = 0;
	
	
	
	public InviteNotify(GerenalPushMessage message) {
		super(message);
		try {
			// A parse failure, or a missing key whose null fails to unbox, leaves invite at 0,
			// which isNotify rejects.
			invite = JSONObject.parseObject(message.getData()).getInteger("invite");
		} catch (Exception e) {
			DebugLog.d(TAG, "邀请类型解析错误");
		}
	}

	@Override
	PendingIntent getContentIntent(Context mContext) {
		Intent appIntent = new Intent(mContext, MainActivity.class);
		switch (invite) {
		case TYPE_APPROVE:
			appIntent.setAction("actionReceiverCheck");
			break;
		case TYPE_JOIN:
			appIntent.setAction("actionReceiverJoin");
			break;
		default:
			// Any other value also opens the join screen.
			appIntent.setAction("actionReceiverJoin");
			break;
		}
		appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		return PendingIntent.getActivity(mContext, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	boolean isNotify(Context mContext) {
		boolean result = false;
		// These are the values of TYPE_JOIN and TYPE_APPROVE.
		if (invite ==3||invite ==2) {
			result = true;
		}else{
			DebugLog.d(TAG, "邀请类型错误!");
		}
		return result;
	}

	@Override
	int getNotifyId() {
		return 0x01;
	}

}
