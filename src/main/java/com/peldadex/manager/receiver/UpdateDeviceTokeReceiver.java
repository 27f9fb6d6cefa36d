/*
 * Uploads a new push device token to the server when a user is logged in. It stores the token
 * locally only after the server answers with StatusCode.OK. With no valid user session it clears
 * the stored push token instead, so the stored value stays empty until a later upload succeeds.
 */
package com.peldadex.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.Map;

/**
 * 上传deviceToken广播接收者
 */
public class UpdateDeviceTokeReceiver extends BroadcastReceiver {

	public static final String TAG = UpdateDeviceTokeReceiver.class.getSimpleName();

	public static final String EXTRA_KEY_NEW_TOKEN = "newPushToken";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!CommonUtils.isUserTokenValid()) {
			DebugLog.d(TAG, "用户未登录");
			// The incoming token is dropped here, not kept for a later upload.
			AccountSetting.setPushToken("");
		} else {
			String token = intent.getStringExtra(EXTRA_KEY_NEW_TOKEN);
			// A null or empty token is skipped, and no request is made.
			if (!TextUtils.isEmpty(token)) {
				DebugLog.d(TAG, "上传pushToken=" + token);
				update(token);

			}
		}
	}

	private void update(final String token) {
		Map<String, String> params = Param.getUploadDeviceTokenParam(token);
		// 1:POST请求
		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
				URLHelper.getUpdatePushTokenUrl(), params, BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						if (response.getStatus() == StatusCode.OK) {
							// token is final so this callback can use it. It is saved only on
							// success, so a failed or erroring request leaves the old stored value
							// in place.
							AccountSetting.setPushToken(token);
							DebugLog.d(TAG, "上传pushToken成功");
						} else {
							DebugLog.d(TAG, "上传pushToken失败" + response.getMsg());
						}
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						DebugLog.d(TAG, "上传pushToken失败" + error.getMsg());
					}
				});
		request.execute();

	}
}
