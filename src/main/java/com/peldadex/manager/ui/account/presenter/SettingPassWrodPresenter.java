/*
 * Second step of registration. It reads the verification and invite codes passed in by the
 * previous screen and checks the password the view reports. If the checks pass, it forwards the
 * password and both codes to SettingUserInfoActivity in a Bundle. init must run before goNext,
 * otherwise both codes are forwarded as null.
 */
package com.peldadex.manager.ui.account.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.ui.account.activity.SettingUserInfoActivity;
import com.peldadex.manager.ui.account.iview.ISettingPassWordView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

public class SettingPassWrodPresenter extends BasePresenter{
	private ISettingPassWordView iView;
	//验证码
	private String verificationCode;
	//邀请码
	private String inviteCode;
	
	public SettingPassWrodPresenter(FragmentActivity activity, ISettingPassWordView iView) {
		super(activity);
		this.iView = iView; 
	}

	public void init(Intent intent) {
		verificationCode = intent.getStringExtra("verificationCode");
		inviteCode = intent.getStringExtra("inviteCode");
	}
	
	public void goNext() {
		if (checkPassword()) {
			Bundle bundle = new Bundle();
			bundle.putString("password", iView.getPasswrod());
			bundle.putString("verificationCode", verificationCode);
			bundle.putString("inviteCode", inviteCode);
			startActivity(activity, SettingUserInfoActivity.class, bundle);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast: first
	 * the password must be non-empty, then it must pass CommonUtils.isPassworkOk, then it must
	 * equal the confirmation field. It returns true only when all three pass.
	 */
	private boolean checkPassword() {
		boolean result = false;
		if (TextUtils.isEmpty(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else if (!CommonUtils.isPassworkOk(iView.getPasswrod())) {
			ToastUtils.showShort(activity, R.string.tips_password_regex);
		} else if (!TextUtils.equals(iView.getPasswrod(), iView.getPasswordConfirm())) {
			ToastUtils.showShort(activity, R.string.tips_password_verification_same);
		} else {
			result = true;
		}
		return result;
	}
}
