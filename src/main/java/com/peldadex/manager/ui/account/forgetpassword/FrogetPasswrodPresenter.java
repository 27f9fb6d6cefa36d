/*
 * Runs the password-reset flow behind an IFrogetPasswordView. startTimeCount checks the phone
 * number, starts a 60-second countdown that rewrites the resend label every second, and requests
 * an SMS code. A failed code request cancels the countdown and restores the resend text.
 * goNextpage validates the form and submits the phone, new password and code. On status 0 with
 * account data, it stores the returned profile and token through AccountUtils, then either posts
 * UpdatePassword(true) and finishes the page or opens HomeActivity, depending on the is_go_home
 * flag read in init. The view must call cancelTimeCount when it is destroyed.
 */
package com.peldadex.manager.ui.account.forgetpassword;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.eventbus.UpdatePassword;
import com.peldadex.manager.bean.response.LoginMode;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.HomeActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class FrogetPasswrodPresenter extends BasePresenter {

	private IFrogetPasswordView iView;
	/**
	 * Built once in the constructor and reused, so every resend runs the same 60000 ms countdown
	 * with 1000 ms ticks.
	 */
	private TimeCount timeCount;
	/**
	 * Read from the launching intent in init; it decides between finishing back to the caller and
	 * going on to HomeActivity after a successful reset.
	 */
	boolean isGoHome;

	public FrogetPasswrodPresenter(FragmentActivity activity,
			IFrogetPasswordView iView) {
		super(activity);
		this.iView = iView;
		timeCount = new TimeCount(60000, 1000);
	}

	public void init(Intent intent) {
		// A missing extra counts as false, which leads to HomeActivity after success.
		isGoHome = intent.getBooleanExtra("is_go_home", false);
		DebugLog.d("TTT", "init isGoHome "+isGoHome);
		if(isGoHome){
			iView.setButtonTextStr("完成修改");
		}
	}

	public void goNextpage() {
		// The request is sent only when every check in checkout passes, and each failed check has
		// already shown its own toast.
		if (checkout()) {
			requestPasswrod();
		}
	}

	/**
	 * 描述：设置密码并登陆
	 */
	private void requestPasswrod() {
		showLoading("密码设置中...");
		NetRequest<LoginMode> request = new NetRequest<LoginMode>(1,
				Param.getFindPassword(iView.getPhoneNumber(),
						iView.getPasswrod(), iView.getVerificationCode()),
				LoginMode.class, new NetWorkResponse.Listener<LoginMode>() {

					@Override
					public void onResponse(LoginMode response) {
						// Status 0 is treated as success; any other status only shows the server
						// message, with no account fields written.
						if (response.getStatus() == 0) {
							Employee data = response.getData();
							DebugLog.d("TTT", "data.toString():: "+data);
							// Success without account data shows the server message and leaves the
							// stored account untouched.
							if (data != null) {
								AccountUtils.setAccountNickName(data
										.getNickeName());
								AccountUtils.setAccountRealName(data
										.getRealName());
								AccountUtils.setUserId(data.getUserId());
								AccountUtils.setHeadImageUrl(data
										.getHeadImageUrl());
								AccountUtils
										.setPhoneNumber(data.getMobile());
								AccountUtils.setGender(data.getSex());
								AccountUtils.setUserToken(data.getToken());
								// UpdatePassword(true) is posted before the page finishes, so
								// subscribers learn of the change while this screen is closing.
								if(isGoHome){
									EventBus.getDefault().post(new UpdatePassword(true));
									ToastUtils.showShort(activity, response.getMsg());
									finishPage();
								}else{
								startActivity(activity, HomeActivity.class);
								}
							} else {
								ToastUtils.showShort(activity,
										response.getMsg());
							}
						} else {
							ToastUtils.showShort(activity, ""
									+ response.getMsg());
						}
						// Runs after every response branch, including after HomeActivity has been
						// started.
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, "修改密码失败，请重试");
					}
				});
		request.execute();
	}

	/**
	 * 描述：校验输入数据
	 */
	private boolean checkout() {
		// The checks run in order and stop at the first failure: phone format, code present,
		// password present, password format, then password equals confirmation.
		boolean flag = false;
		if (!RegularUtils.isMobileNO(iView.getPhoneNumber())) {
			ToastUtils.showShort(activity, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(iView.getVerificationCode())) {
			ToastUtils.showShort(activity,
					R.string.tips_verification_code_empty);
		} else if (TextUtils.isEmpty(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else if (!CommonUtils.isPassworkOk(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_regex);
		} else if (!TextUtils.equals(iView.getPasswrod(),
				iView.getPasswordConfirm())) {
			ToastUtils.showShort(activity,
					R.string.tips_password_verification_same);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 描述：开始计时操作
	 */
	public void startTimeCount() {
		// An invalid number shows a toast and neither starts the countdown nor sends a request.
		if (!RegularUtils.isMobileNO(iView.getPhoneNumber())) {
			ToastUtils.showShort(activity, "请输入正确的手机号");
		} else {
			if (timeCount != null) {
				// The countdown starts before the request goes out, so the label is already
				// counting while the code is being fetched.
				timeCount.start();
			}
			requestVerificationCode();
		}

	}

	/**
	 * 描述：获取验证码
	 */
	private void requestVerificationCode() {
		showLoading("获取验证码...");
		NetRequest<BaseVo> request = new NetRequest<BaseVo>(1, Param
				.getVerificationCodeParam(iView.getPhoneNumber(),
						2), BaseVo.class,
				new NetWorkResponse.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						// A successful code request makes the submit button accept taps; a
						// rejected one makes it refuse them and resets the resend label at once.
						if (response.getStatus() == 0) {
							iView.setButtonIsClick(true);
						} else {
							iView.setButtonIsClick(false);
							timeCount.cancel();
							iView.updateTextView(true,
									getString(R.string.user_get_verification_code_again));
							ToastUtils.showShort(activity, "" + response.getMsg());
						}
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// A network error is handled like a rejection: the countdown stops and the
						// label becomes clickable with the resend text again.
						timeCount.cancel();
						iView.updateTextView(true,
								getString(R.string.user_get_verification_code_again));
						ToastUtils.showShort(activity, "获取验证码失败，请重试");
					}
				});
		request.execute();
	}

	/**
	 * 验证码倒计时
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			iView.updateTextView(true,
					getString(R.string.user_get_verification_code_again));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			iView.updateTextView(false, ""+ (millisUntilFinished / 1000));
		}
	}

	/**
	 * 描述：取消计时操作
	 */
	public void cancelTimeCount() {
		// Safe to call when no countdown is running; it only prevents pending ticks and the final
		// callback.
		if (timeCount != null) {
			timeCount.cancel();
		}
	}
}
