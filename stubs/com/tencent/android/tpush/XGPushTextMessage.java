// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

/** A pass-through (text) message. */
public class XGPushTextMessage {

	private String content;

	public String getContent() {
		return content;
	}
}
