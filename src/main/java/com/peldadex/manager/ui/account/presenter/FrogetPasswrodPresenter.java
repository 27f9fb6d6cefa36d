/*
 * Drives the password reset screen. startTimeCount() validates the phone, starts the countdown on
 * the view's text view and requests an SMS code. goNextpage() validates every field through
 * checkout(), then sends the reset and closes the page when a User comes back. If init(Intent)
 * found is_go_home, the page is closed and AppUtils.loginOutApp() runs as well. onDestroy()
 * cancels the countdown and drops it.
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
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.account.LoginModeResponse;
import com.peldadex.manager.ui.account.iview.IFrogetPasswordView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.CustomTimeCount;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class FrogetPasswrodPresenter extends BasePresenter {

	private IFrogetPasswordView iView;

	/**
	 * Set from the is_go_home extra in init. It stays false until then, so a reset done before
	 * init only closes the page.
	 */
	boolean isGoHome;
	private CustomTimeCount customTimeCount;

	public FrogetPasswrodPresenter(FragmentActivity activity, IFrogetPasswordView iView) {
		super(activity);
		this.iView = iView;
		customTimeCount = new CustomTimeCount(iView.getTimeCountTextView());
	}

	/**
	 * 页面初始化
	 */
	public void init(Intent intent) {
		// A missing extra defaults to false, which leaves the button label unchanged.
		isGoHome = intent.getBooleanExtra("is_go_home", false);
		if (isGoHome) {
			iView.setButtonTextStr("完成修改");
		}
	}

	/**
	 * 跳转下一页面
	 */
	public void goNextpage() {
		if (checkout()) {
			showLoading("密码设置中...");
			new NetRequest<LoginModeResponse>(1, URLHelper.getRestPasswordUrl(), Param.getResetPassword(iView.getPhoneNumber(),
					iView.getPasswrod(), null, iView.getVerificationCode()), LoginModeResponse.class,
					new NetWorkResponse.Listener<LoginModeResponse>() {

						@Override
						public void onResponse(LoginModeResponse response) {
							// A reset counts as done only when the status is OK and the response
							// carries a User. An OK status with no data shows the message and
							// keeps the page open.
							if (response.getStatus() == StatusCode.OK) {
								User userModel = response.getData();
								if (userModel != null) {
									ToastUtils.showShort(activity, response.getMsg() + "");
									// With is_go_home the page is finished and then
									// AppUtils.loginOutApp() runs; otherwise finishing the page is
									// all that happens.
									if (isGoHome) {
										DebugLog.d("TTT","isGoHome:::"+isGoHome);
										finishPage();
										AppUtils.loginOutApp();
									} else {
										finishPage();
									}
								} else {
									ToastUtils.showShort(activity, response.getMsg());
								}
							} else {
								ToastUtils.showShort(activity, response.getMsg() + "");
							}
							// Loading is hidden after every response branch, non-OK statuses
							// included.
							hideLoading();
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg() + "");
						}
					}).execute();
		}
	}

	/**
	 * 检测输入
	 */
	private boolean checkout() {

		// Checks run in order and stop at the first failure, so only one toast shows: phone
		// format, code not empty, password not empty, password rule, then confirmation match. For
		// example, a valid phone with an empty code reports only the code message.
		if (!RegularUtils.isMobileNO(iView.getPhoneNumber())) {
			ToastUtils.showShort(activity, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(iView.getVerificationCode())) {
			ToastUtils.showShort(activity, R.string.tips_verification_code_empty);
		} else if (TextUtils.isEmpty(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else if (!CommonUtils.isPassworkOk(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_regex);
		} else if (!TextUtils.equals(iView.getPasswrod(), iView.getPasswordConfirm())) {
			ToastUtils.showShort(activity, R.string.tips_password_verification_same);

		} else {
			return true;
		}
		return false;
	}

	public void startTimeCount() {
		if (!RegularUtils.isMobileNO(iView.getPhoneNumber())) {
			ToastUtils.showShort(activity, "请输入正确的手机号");
		} else {
			// The countdown starts before the request is sent; both failure paths in
			// requestVerificationCode cancel it and reset the label.
			customTimeCount.start();
			requestVerificationCode();
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestVerificationCode() {
		showLoading("获取验证码...");
		// This flow passes 2 and a null third argument to getVerificationCodeParam, where
		// RegisterPresenter passes 1 and the invite code.
		new NetRequest<BaseResponse>(0, URLHelper.getSmsCodeUrl(), Param.getVerificationCodeParam(iView.getPhoneNumber(), 2,
				null), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				if (response.getStatus() == StatusCode.OK) {
					ToastUtils.showShort(activity, "验证码通过短信方式已经发送请注意查收！！！");
				} else {
					// A non-OK status stops the countdown and puts the
					// user_get_verification_code_again string back on the text view.
					customTimeCount.cancelTimeCount();
					iView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
					ToastUtils.showShort(activity, response.getMsg() + "");
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				iView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
				customTimeCount.cancelTimeCount();
				ToastUtils.showShort(activity, error.getMsg() + "");
				hideLoading();
			}
		}).execute();
	}

	/**
	 * Cancels and nulls the countdown; the null check turns repeat calls into no-ops.
	 */
	public void onDestroy() {
		if (customTimeCount != null) {
			customTimeCount.cancelTimeCount();
			customTimeCount = null;
		}
	}
}
