/*
 * Receives the intents WeChat sends back to the app. Each one, whether it arrives in onCreate or
 * in onNewIntent while the activity is running, goes to the open SDK's handleIntent, which calls
 * onReq or onResp. Both wrap the object in a WXEvent, post it on the default EventBus and close
 * the activity. An intent the SDK does not handle closes the activity at once.
 */
package com.peldadex.manager.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldadex.manager.external.eventbus.WXEvent;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.utils.DebugLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信分享、登录等请求的回调：微信打开这个页面，交给opensdk解析后以WXEvent发出，页面随即关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXAPIManager.WX_APP_ID, false);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent just handled.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// 不是微信的回调时不会调用onReq/onResp，直接关闭
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		WXEvent event = new WXEvent();
		event.setBaseReq(req);
		EventBus.getDefault().post(event);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		DebugLog.d(getClass().getSimpleName(), "onResp errCode:" + resp.errCode);
		WXEvent event = new WXEvent();
		event.setBaseResp(resp);
		EventBus.getDefault().post(event);
		finish();
	}
}
