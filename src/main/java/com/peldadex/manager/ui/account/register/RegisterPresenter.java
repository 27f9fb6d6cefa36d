/*
 * Runs the two steps of registration for IRegisterView. First it requests a verification code for
 * the phone number, with a 60-second countdown on the code button. Then it checks the phone and
 * code with the server before opening the password-setting screen. The countdown starts as soon as
 * a code is requested, before the response arrives; a failed response cancels it and restores the
 * button label. The activity must call cancelTimeCount when it is destroyed.
 */
package com.peldadex.manager.ui.account.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.setpassword.SettingPassWordActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ToastUtils;

/**
 * 注册Presenter
 */
public class RegisterPresenter extends BasePresenter {

    private IRegisterView iRegisterView;
    /**
     * One timer per presenter: 60,000 ms in total with a tick every 1,000 ms, so the label counts
     * down from about 60 seconds.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);

    public RegisterPresenter(FragmentActivity activity, IRegisterView iRegisterView) {
        super(activity);
        this.iRegisterView = iRegisterView;
    }

    /**
     * 跳转到下一页
     */
    public void goNextPage() {
        checkInfo();
    }

    /**
     * 验证信息
     */
    private void checkInfo() {
        if (!RegularUtils.isMobileNO(iRegisterView.getPhoneNumber())) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(iRegisterView.getVerificationCode())) {
            ToastUtils.showShort(activity, "验证码不能为空");
        } else {
            showLoading("正在请求中...");
            new NetRequest<BaseVo>(1,
                    Param.checkVerificationCodeParam(iRegisterView.getPhoneNumber(), iRegisterView.getVerificationCode()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                @Override
                public void onResponse(BaseVo response) {
                    // A status of 0 counts as a match; the phone number is read from the view
                    // again here, so the value passed under key_phone is whatever the field holds
                    // when the response arrives.
                    if (response.getStatus() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_phone", iRegisterView.getPhoneNumber());
                        startActivity(activity, SettingPassWordActivity.class, bundle);
                    } else {
                        // Concatenating with an empty string turns a null message into the text
                        // null instead of passing null.
                        ToastUtils.showShort(activity, "" + response.getMsg());
                    }
                    hideLoading();
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, "获取验证码失败，请重试");
                }
            }).execute();
        }
    }

    /**
     * 获取验证码并开始倒计时
     */
    public void startTimeCount() {
        if (!RegularUtils.isMobileNO(iRegisterView.getPhoneNumber())) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else if (timeCount != null) {
            requestVerificationCode();
            // Started right after the request is sent rather than on its success; each tick makes
            // the button unclickable, and the response handlers cancel it on failure.
            timeCount.start();
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode() {
        if (TextUtils.isEmpty(iRegisterView.getPhoneNumber())) {
            ToastUtils.showShort(activity, "输入的手机号不能为空");
        } else if (iRegisterView.getPhoneNumber().length() != 11) {
            ToastUtils.showShort(activity, "手机号是11位,请正确输入");
        } else {
            showLoading("正在获取验证码...");
            new NetRequest<BaseVo>(1, Param.getVerificationCodeParam(iRegisterView.getPhoneNumber(), 1), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
                @Override
                public void onResponse(BaseVo response) {
                    // On failure the countdown is cancelled, the button is relabelled so the user
                    // can retry at once, and next is disabled; the network-error path below does
                    // the same but leaves the next button unchanged.
                    if (response.getStatus() == 0) {
                        //发送验证码成功，允许点击下一步
                        iRegisterView.setButtonIsClick(true);
                    } else {
                        timeCount.cancel();
                        iRegisterView.updateTextView(true, getString(R.string.user_get_verification_code_again));
                        iRegisterView.setButtonIsClick(false);
                        ToastUtils.showShort(activity, "" + response.getMsg());
                    }
                    hideLoading();
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    timeCount.cancel();
                    iRegisterView.updateTextView(true, getString(R.string.user_get_verification_code_again));
                    ToastUtils.showShort(activity, "获取验证码失败，请重试");
                }
            }).execute();
        }
    }


    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the time runs out the button is re-enabled with the request-again text.
            iRegisterView.updateTextView(true, getString(R.string.user_get_verification_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: with 42,300 ms left the label reads "  42 ",
            // passed as not clickable.
            iRegisterView.updateTextView(false, "  " + millisUntilFinished / 1000 + " ");
        }
    }

    public void cancelTimeCount() {
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
