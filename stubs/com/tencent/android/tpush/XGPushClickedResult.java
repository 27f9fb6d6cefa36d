// Stand-in for Tencent XG push (com.tencent.android.tpush), which no registry serves. A push service
// is not rebuilt here: nothing registers with a push server and no push message ever arrives. Only
// the members the app uses, so that the code runs.
package com.tencent.android.tpush;

/** A notification the user tapped. */
public class XGPushClickedResult {

	private String title;
	private String content;

	@Override
	public String toString() {
		return "XGPushClickedResult [title=" + title + ", content=" + content + "]";
	}
}
