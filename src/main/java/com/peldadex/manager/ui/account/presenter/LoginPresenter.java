/*
 * Handles the login screen. login() checks the phone format and a non-empty password, then sends
 * the login request. When the status is OK and user data comes back, it saves the user to
 * AccountSetting and opens MainActivity. register() and forgetPassword() first store the typed
 * phone number in AccountSetting, or an empty string if the number fails the format check, and
 * then start the matching activity.
 */
package com.peldadex.manager.ui.account.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.account.User;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.account.LoginModeResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.FrogetPasswrodActivity;
import com.peldadex.manager.ui.account.activity.RegisterActivity;
import com.peldadex.manager.ui.account.iview.ILoginView;
import com.peldadex.manager.ui.main.MainActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.ToastUtils;

public class LoginPresenter extends BasePresenter {

    private ILoginView iLoginVeiw;

    public LoginPresenter(FragmentActivity activity, ILoginView iLoginVeiw) {
        super(activity);
        this.iLoginVeiw = iLoginVeiw;
    }


    public void login() {
        // Both fields are read once before validation, so the values that are checked are the same
        // ones that are sent.
        String phoneNumber = iLoginVeiw.getPhoneNumber();
        String password = iLoginVeiw.getPassword();
        if (!RegularUtils.isMobileNO(phoneNumber)) {
            ToastUtils.showShort(activity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(activity, "密码不能为空!");
        } else {
            showLoading();
            new NetRequest<LoginModeResponse>(1, URLHelper.getLoginUrl(), Param.getLoginParam(phoneNumber, password), LoginModeResponse.class,
                    new NetWorkResponse.Listener<LoginModeResponse>() {
                        @Override
                        public void onResponse(LoginModeResponse response) {
                            // handLogin runs before hideLoading, so the loading indicator is still
                            // up while MainActivity is being started.
                            handLogin(response);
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
     * 处理登录响应
     */
    private void handLogin(LoginModeResponse response) {
        // A non-OK status and an OK status without a User both show the server message. Only an OK
        // status with a User saves the account and leads on to MainActivity.
        if (response.getStatus() == StatusCode.OK) {
            User userModel = response.getData();
            if (userModel != null) {
                AccountSetting.setUserInfo(userModel);
                startActivity(activity, MainActivity.class);
            } else {
                ToastUtils.showShort(activity, response.getMsg() + "");
            }
        } else {
            ToastUtils.showShort(activity, response.getMsg() + "");
        }
    }

    public void register() {
        handPhoneNumber();
        // The phone number is stored first, so it is already in AccountSetting when
        // RegisterActivity opens.
        startActivity(activity, RegisterActivity.class);
    }

    public void forgetPassword() {
        handPhoneNumber();
        startActivity(activity, FrogetPasswrodActivity.class);
    }

    /**
     * 操作手机号：设置或清除
     */
    public void handPhoneNumber() {
        // An invalid or empty number clears the stored value rather than keeping one stored
        // earlier.
        if (RegularUtils.isMobileNO(iLoginVeiw.getPhoneNumber())) {
            AccountSetting.setUserPhoneNumber(iLoginVeiw.getPhoneNumber());
        } else {
            AccountSetting.setUserPhoneNumber("");
        }
    }

}
