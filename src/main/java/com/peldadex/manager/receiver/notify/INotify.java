/*
 * Single entry point the receivers call: notify posts the notification and reports whether it did.
 */
package com.peldadex.manager.receiver.notify;

import android.content.Context;

/**
 * Notify接口
 */
public interface INotify {

	public boolean notify(Context mContext);

}
