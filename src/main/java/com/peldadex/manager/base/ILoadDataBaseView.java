package com.peldadex.manager.base;

import com.peldadex.manager.http.error.NetWorkError;

/**
 * Implementers also supply an activity through IBaseView.
 */
public interface ILoadDataBaseView extends IBaseView {
	void onLoading();

	/**
	 * @param error
	 * @函数功能: 加载失败回调
	 */
	void onLoadError(NetWorkError error);

	/**
	 * @函数功能: 开始加载回调
	 */
	void onLoadStart();

	/**
	 * @函数功能: 加载完成回调
	 */
	void onLoadFinished();
}
