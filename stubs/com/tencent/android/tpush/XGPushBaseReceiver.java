// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the push library's callbacks. The library would broadcast to it; without a push
 * service nothing does, so no callback is ever made.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// No push service: no broadcast of the push library reaches this receiver.
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
