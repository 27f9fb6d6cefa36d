// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException), which no package registry
// serves. HttpUtils hands it to RequestCallBack.onFailure when a transfer fails.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
