/*
 * Runs the first registration step. startTimeCount() validates the phone, starts the countdown on
 * the view's text view and asks for an SMS code. goNextPage() checks the phone and code with the
 * server before moving on. On success the phone number is saved in AccountSetting, and the
 * verification and invite codes go in a Bundle to SettingPassWordActivity. The countdown is
 * created in the constructor from the view's text view and released in onDestroy().
 */
package com.peldadex.manager.ui.account.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.SettingPassWordActivity;
import com.peldadex.manager.ui.account.iview.IRegisterView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CustomTimeCount;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class RegisterPresenter extends BasePresenter {

    private IRegisterView iRegisterView;
    /**
     * Set to null by onDestroy, so it must not be used after that call.
     */
    private CustomTimeCount timeCount;

    public RegisterPresenter(FragmentActivity activity, IRegisterView iRegisterView) {
        super(activity);
        this.iRegisterView = iRegisterView;
        timeCount = new CustomTimeCount(iRegisterView.getTimeCountTextView());
    }

    public void goNextPage() {
        // Validation stops at the first failure: phone format first, then a non-empty code. The
        // invite code is optional and is not checked.
        if (!RegularUtils.isMobileNO(iRegisterView.getPhoneNumber())) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(iRegisterView.getVerificationCode())) {
            ToastUtils.showShort(activity, "验证码不能为空");
        } else {
            showLoading("请稍后...");
            // The invite code goes with the check request as typed, untrimmed; it is trimmed only
            // when put in the Bundle below.
            new NetRequest<BaseResponse>(0, URLHelper.getCheckSmsCodeUrl(), Param.checkVerificationCodeParam(iRegisterView.getPhoneNumber(), iRegisterView
                    .getVerificationCode(), iRegisterView
                    .getInviteCode()), BaseResponse.class,
                    new NetWorkResponse.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            if (response.getStatus() == StatusCode.OK) {
                                // The phone number is read again from the view when the response
                                // arrives, so any edit made while the request ran is what gets
                                // saved.
                                AccountSetting.setUserPhoneNumber(iRegisterView.getPhoneNumber());
                                Bundle bundle = new Bundle();
                                bundle.putString("verificationCode", iRegisterView.getVerificationCode());
                                // A null or empty invite code becomes an empty string, so this key
                                // never holds null; otherwise the code is trimmed, e.g. " AB12 "
                                // is passed as "AB12".
                                bundle.putString("inviteCode", TextUtils.isEmpty(iRegisterView.getInviteCode()) ? "" : iRegisterView.getInviteCode().trim());
                                startActivity(activity, SettingPassWordActivity.class, bundle);
                            } else {
                                ToastUtils.showShort(activity, response.getMsg() + "");
                            }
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

    public void startTimeCount() {
        if (!RegularUtils.isMobileNO(iRegisterView.getPhoneNumber())) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else {
            // The countdown starts before the request is sent; both failure paths below cancel it
            // again.
            timeCount.start();
            requestVerificationCode();
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode() {
        showLoading("正在获取验证码...");
        // This flow passes 1 and the invite code to getVerificationCodeParam, where the reset flow
        // passes 2 and null.
        new NetRequest<BaseResponse>(0, URLHelper.getSmsCodeUrl(), Param.getVerificationCodeParam(iRegisterView.getPhoneNumber(), 1, iRegisterView.getInviteCode()),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.getStatus() == StatusCode.OK) {
                    ToastUtils.showShort(activity, "验证码通过短信方式已经发送请注意查收！！！");
                } else {
                    // A non-OK status stops the countdown and restores the
                    // user_get_verification_code_again text on the view.
                    timeCount.cancelTimeCount();
                    iRegisterView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
                    ToastUtils.showShort(activity, response.getMsg() + "");
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // A network error does the same reset; its toast is the error message with a
                // leading space.
                hideLoading();
                timeCount.cancelTimeCount();
                iRegisterView.getTimeCountTextView().setText(ResourceUtils.getString(R.string.user_get_verification_code_again));
                ToastUtils.showShort(activity, " " + error.getMsg());
            }
        })
                .execute();
    }

    /**
     * Cancels and nulls the countdown; the null check turns later calls into no-ops.
     */
    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancelTimeCount();
            timeCount = null;
        }
    }

}
