// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	private static boolean debug;

	/** Whether the push library would write debug output. */
	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
