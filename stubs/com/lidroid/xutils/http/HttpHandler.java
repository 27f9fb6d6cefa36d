// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler), which no package registry serves.
// The handle of one transfer that HttpUtils runs on a background thread: its state, a way to
// cancel it, and the delivery of the callbacks on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpHandler<T> {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private final RequestCallBack<T> mCallBack;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private volatile State mState = State.WAITING;
	private volatile boolean mCancelled;

	public HttpHandler(RequestCallBack<T> callBack) {
		mCallBack = callBack;
	}

	public State getState() {
		return mState;
	}

	/**
	 * 请求停止；传输在读写下一块数据前结束，并回调 onCancelled
	 */
	public void cancel() {
		mCancelled = true;
	}

	public boolean isCancelled() {
		return mCancelled;
	}

	// 以下由 HttpUtils 的后台线程调用

	public void notifyStart() {
		mState = State.STARTED;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onStart();
			}
		});
	}

	public void notifyLoading(final long total, final long current, final boolean isUploading) {
		mState = State.LOADING;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onLoading(total, current, isUploading);
			}
		});
	}

	public void notifySuccess(final T result) {
		mState = State.SUCCESS;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	public void notifyFailure(final HttpException error, final String msg) {
		mState = State.FAILURE;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onFailure(error, msg);
			}
		});
	}

	public void notifyCancelled() {
		mState = State.CANCELLED;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallBack.onCancelled();
			}
		});
	}
}
