/*
 * Serves both password-change screens and the forgot-password link. verificationPassword checks a
 * hash of the current password against the stored phone number and, on status 0, opens the
 * new-password screen. updateNewPassword validates the two new entries, saves their hash, then
 * posts an UpdatePassword event and finishes the page. Which fields getPassWord and getNewPassword
 * read depends on the attached view.
 */
package com.peldadex.manager.ui.account.updatepassword;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.eventbus.UpdatePassword;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.forgetpassword.FrogetPasswrodActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class UpdatePasswordPresenter extends BasePresenter {
	private IUpdatePasswordView iView;

	public UpdatePasswordPresenter(FragmentActivity activity, IUpdatePasswordView view) {
		super(activity);
		this.iView = view;
	}

	public void verificationPassword() {
		// An empty entry is rejected locally and no request is sent; any other text goes to the
		// server for checking.
		if (TextUtils.isEmpty(iView.getPassWord())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else {
			showLoading("正在验证...");
			new NetRequest<BaseVo>(1, Param.validationPasswordParam(AccountUtils.getPhoneNumber(),
					MD5Utils.md5(iView.getPassWord(), true)), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
				@Override
				public void onResponse(BaseVo response) {
					// Status 0 means the current password was accepted; otherwise the server's
					// message is shown and the user stays on this page.
					if (response.getStatus() == 0) {
						startActivity(activity, SettingNewPasswordActivity.class);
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
			}).execute();
		}
	}

	private boolean checkPassword() {
		// Checks stop at the first failure with one toast: empty first field, then the pattern on
		// the confirmation, then equality. Because the two must be equal, the pattern test also
		// covers the first field. For example, "pass1" against "pass2" shows the mismatch tip if
		// "pass2" fits the pattern.
		if (TextUtils.isEmpty(iView.getPassWord())) {
			ToastUtils.showShort(activity, R.string.tips_password_empty);
		} else if (!CommonUtils.isPassworkOk(iView.getNewPassword())) {
			ToastUtils.showShort(activity, R.string.tips_password_regex);
		} else if (!TextUtils.equals(iView.getPassWord(), iView.getNewPassword())) {
			ToastUtils.showShort(activity, R.string.tips_password_verification_same);
		} else {
			return true;
		}
		return false;
	}

	public void updateNewPassword() {
		if (checkPassword()) {
			showLoading("加载中...");
			// The hash is taken from getPassWord; checkPassword already required it to equal
			// getNewPassword, so this is the new password.
			new NetRequest<BaseVo>(1, Param.setNewPasswordParam(AccountUtils.getPhoneNumber(),
					MD5Utils.md5(iView.getPassWord(), true)), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
				@Override
				public void onResponse(BaseVo response) {
					if (response.getStatus() == 0) {
						// PasswordValidationActivity's handler closes on this event, so both
						// change-password pages end after a successful save.
						EventBus.getDefault().post(new UpdatePassword(true));
						ToastUtils.showShort(activity, response.getMsg());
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
			}).execute();
		}
	}

	public void forgetPassword() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_go_home", true);
		startActivity(activity, FrogetPasswrodActivity.class, bundle);
	}
}
