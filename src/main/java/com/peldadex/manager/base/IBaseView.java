/*
 * Lets presenters obtain the activity hosting a view.
 */
package com.peldadex.manager.base;

import android.support.v4.app.FragmentActivity;

public interface IBaseView {
	/**
	 * @函数功能: 获取当前activity
	 */
	FragmentActivity getCpxActivity();
}
