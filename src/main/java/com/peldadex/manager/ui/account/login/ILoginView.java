package com.peldadex.manager.ui.account.login;

/**
 * Gives LoginPresenter the login form's current phone number and password.
 */
public interface ILoginView {

    /**
     * 获取手机号码
     *
     * @return 登录手机号码
     */
    public String getPhoneNumber();

    /**
     * 获取密码
     *
     * @return 密码
     */
    public String getPassword();
}
