// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	/**
	 * Would register the device with the push server; there is no push server, so no token is
	 * ever reported to XGPushBaseReceiver.onRegisterResult.
	 */
	public static void registerPush(Context context) {
	}
}
