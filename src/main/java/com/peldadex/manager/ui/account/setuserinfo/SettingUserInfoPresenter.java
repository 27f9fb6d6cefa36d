/*
 * Completes sign-up: it checks the real name, then sends the phone number, password hash and name
 * in one request. On success it stores the returned account details and opens the home screen. The
 * phone number and hash come from intent extras written by SettingPassWrodPresenter, so
 * handIntentParam must run before goNextPage.
 */
package com.peldadex.manager.ui.account.setuserinfo;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.response.LoginMode;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.HomeActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

public class SettingUserInfoPresenter extends BasePresenter {
	/**
	 * These key strings must match the ones SettingPassWrodPresenter writes into its bundle.
	 */
	public static final String KEY_PASSWORD = "key_password";
	public static final String KEY_PHONE = "key_phone";
	private ISettingUserInfoView iView;
	private String phoneNumber, password;

	public SettingUserInfoPresenter(FragmentActivity activity, ISettingUserInfoView view) {
		super(activity);
		this.iView = view;
	}

	public void handIntentParam(Intent intent) {
		phoneNumber = intent.getStringExtra(KEY_PHONE);
		password = intent.getStringExtra(KEY_PASSWORD);
	}

	public void goNextPage() {
		if (checkout()) {
			// The request is sent only after the name check passes.
			requestData();
		}
	}

	private void requestData() {
		showLoading("正在注册中...");
		new NetRequest<LoginMode>(1, Param.registerOkParam(phoneNumber, password, iView.getUserRealName()),
				LoginMode.class, new NetWorkResponse.Listener<LoginMode>() {
					@Override
					public void onResponse(LoginMode response) {
						// On success the loading indicator is hidden after the result is handled;
						// on failure it is hidden before the toast.
						handLogin(response);
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
	}

	private void handLogin(LoginMode response) {
		Employee info = response.getData();
		// Only status 0 with non-null data counts as success. Any other status, or status 0
		// without data, shows the same register-error tip.
		switch (response.getStatus()) {
		case 0:
			if (info != null) {
				// All account fields are stored before HomeActivity is started.
				AccountUtils.setAccountNickName(info.getNickeName());
				AccountUtils.setAccountRealName(info.getRealName());
				AccountUtils.setUserId(info.getUserId());
				AccountUtils.setHeadImageUrl(info.getHeadImageUrl());
				AccountUtils.setPhoneNumber(info.getMobile());
				AccountUtils.setUserToken(info.getToken());
				startActivity(activity, HomeActivity.class);
			} else {
				ToastUtils.showShort(activity, R.string.tips_password_register_error);
			}
			break;

		default:
			ToastUtils.showShort(activity, R.string.tips_password_register_error);
			break;
		}
	}

	private boolean checkout() {
		if (TextUtils.isEmpty(iView.getUserRealName())) {
			ToastUtils.showShort(activity, "真实姓名不能为空!");
			return false;
		}
		return true;
	}

}
