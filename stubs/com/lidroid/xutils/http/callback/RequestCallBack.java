// Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack), which no package
// registry serves. HttpUtils calls these on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/**
	 * total 为总字节数（未知时为 -1），current 为已传字节数
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
