/*
 * Validates the two password entries. When they pass, it forwards the phone number from the
 * launching intent and a hash of the password to the user-info step. handIntentParam must store
 * the phone number before goNext is called.
 */
package com.peldadex.manager.ui.account.setpassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.ui.account.setuserinfo.SettingUserInfoActivity;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.ToastUtils;

public class SettingPassWrodPresenter extends BasePresenter {
	private ISettingPassWordView iView;
	private String phoneNumber ;
	public SettingPassWrodPresenter(FragmentActivity activity,ISettingPassWordView view) {
		super(activity);
		this.iView=view;
	}

	public void handIntentParam(Intent intent) {
		// Null if the intent has no key_phone extra; the value is passed on unchanged.
		phoneNumber = intent.getStringExtra("key_phone");
	}

	public void goNext() {
		if(checkPassword()){
			Bundle bundle = new Bundle();
			// Only the MD5 result leaves this screen, under the same keys that
			// SettingUserInfoPresenter reads back.
			bundle.putString("key_password", MD5Utils.md5(iView.getPasswrod(), true));
			bundle.putString("key_phone", phoneNumber);
			startActivity(activity, SettingUserInfoActivity.class, bundle);
		}
	}

	private boolean checkPassword() {
		// Checks run in order (empty, pattern, match) and stop at the first failure, showing one
		// toast. For example, a non-empty password that fits the pattern but differs from its
		// confirmation shows only the mismatch tip.
		if (TextUtils.isEmpty(iView.getPasswrod())) {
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
}
