// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo), which no package registry serves.
// The outcome of a finished transfer: the downloaded file or the response body.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
