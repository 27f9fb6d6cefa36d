/*
 * Notification for a service complaint push. It needs no data from the message, always agrees to
 * show, and a tap opens MainActivity with only the service-complaint action set. Title and text
 * come from BaseNotify.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.ui.main.MainActivity;

/**
 * 服务投诉Notify
 */
public class ServiceComplaintNotify extends BaseNotify implements INotify {

	private static final String TAG = ServiceComplaintNotify.class.getSimpleName();

	public ServiceComplaintNotify(GerenalPushMessage message) {
		super(message);

	}

	@Override
	PendingIntent getContentIntent(Context mContext) {
		Intent appIntent = new Intent(mContext, MainActivity.class);
		appIntent.setAction("actionServiceComplaint");
		appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		return PendingIntent.getActivity(mContext, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	boolean isNotify(Context mContext) {
		// There is no check: any message that reaches this class is shown, under fixed id 5.
		return true;
	}

	@Override
	int getNotifyId() {
		return 0x05;
	}

}
