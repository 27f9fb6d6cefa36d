/*
 * Registers this app's id with the WeChat Open SDK whenever the receiver is triggered, using a
 * fresh API object from WXAPIFactory on each call.
 */
package com.peldadex.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册广播接受者
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WX_APP_ID");
	}

}
