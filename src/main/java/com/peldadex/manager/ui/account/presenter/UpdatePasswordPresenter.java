/*
 * Changes a logged-in user's password in two stages. verificationPassword sends the current
 * password to the server. If the server accepts it, SettingNewPasswordActivity is opened with that
 * password in a Bundle under the key password. updateNewPassword takes the old password from its
 * caller and sends the reset request. On success it posts an UpdatePassword event on the default
 * EventBus, logs the app out and closes the page. forgetPassword is a separate exit that opens
 * FrogetPasswrodActivity.
 */
package com.peldadex.manager.ui.account.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.UpdatePassword;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.FrogetPasswrodActivity;
import com.peldadex.manager.ui.account.activity.SettingNewPasswordActivity;
import com.peldadex.manager.ui.account.iview.IUpdatePasswordView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class UpdatePasswordPresenter extends BasePresenter {
	private IUpdatePasswordView iView;

	public UpdatePasswordPresenter(FragmentActivity activity, IUpdatePasswordView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * Only emptiness is checked locally; whether the password is correct is decided by the status
	 * the server returns.
	 */
	public void verificationPassword() {
		if (TextUtils.isEmpty(iView.getPassWord())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else {
			showLoading("正在验证...");
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
					1, URLHelper.getverifyPasswordUrl(),
					Param.validationPasswordParam(iView.getPassWord()),
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							// The password is read from the view again when the reply arrives, not
							// captured when the request was built.
							if (response.getStatus() == StatusCode.OK) {
								Bundle bundle = new Bundle();
								bundle.putString("password", iView.getPassWord());
								startActivity(activity, SettingNewPasswordActivity.class,bundle);
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}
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
	 * Stops at the first failing check, each with its own toast: the getPassWord field must be
	 * non-empty, the getNewPassword field must pass CommonUtils.isPassworkOk, and the two fields
	 * must be equal.
	 */
	private boolean checkPassword() {
		boolean result = false;
		if (TextUtils.isEmpty(iView.getPassWord())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else if (!CommonUtils.isPassworkOk(iView.getNewPassword())) {
			ToastUtils.showShort(activity, R.string.tips_password_regex);
		} else if (!TextUtils.equals(iView.getPassWord(), iView.getNewPassword())) {
			ToastUtils.showShort(activity, R.string.tips_password_verification_same);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * oldPassword comes from the caller, while the new password sent is the view's getPassWord
	 * value. The last argument to getResetPassword is passed as null.
	 */
	public void updateNewPassword(String oldPassword) {
		if (checkPassword()) {
			showLoading("加载中...");
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
					1, URLHelper.getRestPasswordUrl(),
					Param.getResetPassword(AccountSetting.getUserPhoneNumber(), iView.getPassWord(), oldPassword, null),
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							if (response.getStatus() == StatusCode.OK) {
								// The event is posted before logout and finishPage run, and the
								// server's message is shown as a toast whether the reset succeeds
								// or fails.
								EventBus.getDefault().post(new UpdatePassword(true));
								ToastUtils.showShort(activity, response.getMsg());
								AppUtils.loginOutApp();
								finishPage();
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}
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

	public void forgetPassword() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_go_home", true);
		startActivity(activity, FrogetPasswrodActivity.class, bundle);
	}

}
