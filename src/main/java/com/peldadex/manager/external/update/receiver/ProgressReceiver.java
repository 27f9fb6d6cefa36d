/*
 * Receives in-app progress broadcasts sent under ACTION, reads a percent string and a status int
 * that defaults to -1 when absent, logs the percent, and passes both to onReceivePercent, which
 * does nothing here, so callers subclass it to react.
 */
package com.peldadex.manager.external.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peldadex.manager.utils.DebugLog;

/**
  * App内 自定义接收onProgress的广播
  *
  */
public class ProgressReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.peldadex.manager.ProgressReceiver.Progress";
	public static final IntentFilter intentFilter = new IntentFilter(ACTION);
	public static final String KEY_PERCENT = "percent";
	public static final String KEY_DOWNLOAD_STATUS = "status";

	@Override
	public void onReceive(Context context, Intent intent) {
		String percent = intent.getStringExtra(KEY_PERCENT);
		int status = intent.getIntExtra(KEY_DOWNLOAD_STATUS, -1);
		DebugLog.d("onReceive", percent);
		onReceivePercent(status, percent);
	}

	/**
	 * Hook for subclasses; it is called once per broadcast with the raw, unparsed percent string.
	 */
	public void onReceivePercent(int status, String percent) {

	}
}
