/*
 * Base for each push notification kind. It holds the parsed push message and, in notify, posts a
 * system notification built from the message title and HTML content. Subclasses supply three
 * things: isNotify as the gate, getNotifyId as the notification's id, and getContentIntent as the
 * screen opened on tap.
 */
package com.peldadex.manager.receiver.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.GerenalPushMessage;

/**
 * 消息通知基类
 */
public abstract class BaseNotify {

	protected GerenalPushMessage message;

	public BaseNotify(GerenalPushMessage message) {
		this.message = message;
	}

	/**
	 * 通知栏消息
	 */
	public boolean notify(Context mContext) {
		boolean result = false;
		if (isNotify(mContext)) {
			// Posting with the same id replaces an existing notification of that kind instead of
			// adding a second one.
			getNotifyManager(mContext).notify(getNotifyId(), getNotification(mContext));
			result = true;
		}
		return result;
	}

	public String getMessageTitle() {
		return message.getMsgTitle();
	}

	/**
	 * 获取详细内容
	 */
	public String getMsgContent() {
		// The content arrives as HTML; fromHtml drops the markup so the notification shows plain
		// text.
		return Html.fromHtml(message.getMsgContent()).toString();
	}

	/**
	 * 获取icon
	 */
	public int getIcon() {
		return R.mipmap.ic_launcher;
	}

	/**
	 * 初始滚动文字
	 */
	public String getTickerText() {
		return message.getMsgTitle();
	}

	/**
	 * 获取Notification
	 */
	public Notification getNotification(Context mContext) {
		Notification notification = new Notification.Builder(mContext)
				.setSmallIcon(getIcon())
				.setTicker(getTickerText())
				.setContentTitle(getMessageTitle())
				.setContentText(getMsgContent())
				.setContentIntent(getContentIntent(mContext)).getNotification();
		// DEFAULT_ALL adds the default sound, vibration and lights, and FLAG_AUTO_CANCEL below
		// removes the notification once it is tapped.
		notification.defaults |= Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		return notification;
	}

	/**
	 * notification点击跳转
	 */
	abstract PendingIntent getContentIntent(Context mContext);

	/**
	 * 获取通知管理器
	 */
	public NotificationManager getNotifyManager(Context mContext) {
		return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 是否显示Notification
	 */
	abstract boolean isNotify(Context mContext);

	/**
	 * 唯一ID
	 */
	abstract int getNotifyId();

}
