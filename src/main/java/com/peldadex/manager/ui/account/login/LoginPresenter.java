/*
 * Drives the login screen: it validates the values ILoginView supplies and sends a login request.
 * On success it writes the returned employee profile into AccountUtils before opening the home
 * screen. register and forgetPassword first save the typed phone number when it is a valid mobile
 * number, so the next screen can pick it up from AccountUtils.
 */
package com.peldadex.manager.ui.account.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.response.LoginMode;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.forgetpassword.FrogetPasswrodActivity;
import com.peldadex.manager.ui.account.register.RegisterActivity;
import com.peldadex.manager.ui.home.HomeActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ToastUtils;

/**
 * 账户登录Presenter
 */
public class LoginPresenter extends BasePresenter {

    private ILoginView iLoginVeiw;

    public LoginPresenter(FragmentActivity activity, ILoginView iLoginVeiw) {
        super(activity);
        this.iLoginVeiw = iLoginVeiw;
    }

    /**
     * 登录
     */
    public void login() {
        String phoneNumber = iLoginVeiw.getPhoneNumber();
        String password = iLoginVeiw.getPassword();

        // Checks run in order and stop at the first failure, so an invalid number is reported even
        // when the password is also empty; the request is sent only when both pass.
        if (!RegularUtils.isMobileNO(phoneNumber)) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(activity, "密码不能为空!");
        } else {
            showLoading();

            new NetRequest<LoginMode>(1, Param.getLoginParam(phoneNumber, password), LoginMode.class, new NetWorkResponse.Listener<LoginMode>() {
                @Override
                public void onResponse(LoginMode response) {
                    // The result is handled before the loading indicator is hidden; the error path
                    // hides it first and then shows the error message.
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

    }

    /**
     * 处理登录结果
     */
    private void handLogin(LoginMode response) {
        Employee data = response.getData();
        // Success is decided by whether the response carries an Employee, not by a status code;
        // with no data the server message is shown and nothing is stored.
        if (data != null) {
            //存储到配置文件中
            AccountUtils.setAccountNickName(data.getNickeName());
            AccountUtils.setAccountRealName(data.getRealName());
            AccountUtils.setUserId(data.getUserId());
            AccountUtils.setHeadImageUrl(data.getHeadImageUrl());
            AccountUtils.setPhoneNumber(data.getMobile());
            AccountUtils.setGender(data.getSex());
            AccountUtils.setUserToken(data.getToken());
            startActivity(activity, HomeActivity.class);
        } else {
            ToastUtils.showShort(activity, response.getMsg());
        }
    }

    /**
     * 打开注册页面
     */
    public void register() {
        handPhoneNumber();
        startActivity(activity, RegisterActivity.class);
    }

    /**
     * 打开忘记密码页面
     */
    public void forgetPassword() {
        handPhoneNumber();
        startActivity(activity, FrogetPasswrodActivity.class);
    }

    /**
     * 把登录页面的手机号码回写到配置文件中
     */
    public void handPhoneNumber() {
        // A number that fails the check replaces the stored one with an empty string, so an older
        // saved number is not carried into the next screen.
        if (RegularUtils.isMobileNO(iLoginVeiw.getPhoneNumber())) {
            AccountUtils.setPhoneNumber(iLoginVeiw.getPhoneNumber());
        } else {
            AccountUtils.setPhoneNumber("");
        }
    }

}
