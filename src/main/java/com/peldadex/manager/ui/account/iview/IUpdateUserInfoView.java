/*
 * Lets UpdateUserInfoActivity give its presenter the trimmed real name.
 */
package com.peldadex.manager.ui.account.iview;

/**
 * 修改用户信息视图接口
 */
public interface IUpdateUserInfoView {
    String getUserRealName();
}
