/*
 * Builds the notification for a general push message and makes tapping it open the main screen. It
 * supplies the tap intent, a show check that always passes and a fixed id to the base notifier.
 */
package com.peldadex.manager.receiver.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.ui.main.MainActivity;

public class SystemNotify extends BaseNotify implements INotify {

	private static final String TAG = SystemNotify.class.getSimpleName();

	public SystemNotify(GerenalPushMessage gerenalPushMessage) {
		super(gerenalPushMessage);
	}

	@Override
	PendingIntent getContentIntent(Context mContext) {
		Intent appIntent = new Intent(mContext, MainActivity.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
		// its extras.
		return PendingIntent.getActivity(mContext, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	boolean isNotify(Context mContext) {
		return true;
	}

	@Override
	int getNotifyId() {
		return 0;
	}

}
