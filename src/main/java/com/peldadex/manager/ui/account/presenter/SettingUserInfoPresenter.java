/*
 * Final registration step. It takes the password and codes forwarded by the password screen and
 * requires a non-empty real name from the view. It then sends a registration request built from
 * the stored phone number and those values. A successful reply that carries user data is saved
 * through AccountSetting and opens MainActivity; any other outcome shows a toast. handIntentParam
 * must run before goNextPage so the request is not built with null fields.
 */
package com.peldadex.manager.ui.account.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.account.LoginModeResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.ISettingUserInfoView;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class SettingUserInfoPresenter extends BasePresenter{
	//密码
	private String password;
	//验证码
	private String verificationCode;
	//邀请码
	private String inviteCode;
	private ISettingUserInfoView iView;

	public SettingUserInfoPresenter(FragmentActivity activity, ISettingUserInfoView iView) {
		super(activity);
		this.iView = iView;

	}

	/**
	 * The keys match the ones SettingPassWrodPresenter puts into its Bundle.
	 */
	public void handIntentParam(Intent intent) {
		password = intent.getStringExtra("password");
		verificationCode = intent.getStringExtra("verificationCode");
		inviteCode = intent.getStringExtra("inviteCode");
	}

	/**
	 * The loading indicator is hidden in both listeners, so it is taken down whether the request
	 * succeeds or fails.
	 */
	public void goNextPage() {
		if (checkout()) {
			showLoading("正在注册中...");
			NetRequest<LoginModeResponse> request = new NetRequest<LoginModeResponse>(
					1, URLHelper.getRegisterUrl(),
					Param.registerOkParam(AccountSetting.getUserPhoneNumber(), password, iView.getUserRealName(),
							verificationCode, inviteCode),
					LoginModeResponse.class,
					new NetWorkResponse.Listener<LoginModeResponse>() {
						@Override
						public void onResponse(LoginModeResponse response) {
							handLogin(response);
							hideLoading();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
			request.execute();

		}
	}

	/**
	 * An OK status is not enough on its own: the user data must also be present, otherwise the
	 * generic register-error toast is shown instead of opening the main screen.
	 */
	private void handLogin(LoginModeResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			User userInfo = response.getData();
			if (userInfo != null) {
				AccountSetting.setUserInfo(userInfo);
				startActivity(activity, MainActivity.class);
			} else {
				ToastUtils.showShort(activity,R.string.tips_password_register_error);
			}
		} else {
			// Concatenating with an empty string turns a null message into the text "null" rather
			// than passing null to the toast.
			ToastUtils.showShort(activity, "" + response.getMsg());
		}
	}

	private boolean checkout() {
		boolean result = true;
		if (TextUtils.isEmpty(iView.getUserRealName())) {
			ToastUtils.showShort(activity, "真实姓名不能为空!");
			result = false;
		}
		return result;
	}
}
