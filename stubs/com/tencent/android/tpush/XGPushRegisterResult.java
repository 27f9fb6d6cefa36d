// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

/** Result of a registration: the device token. */
public class XGPushRegisterResult {

	private String token;

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + "]";
	}
}
