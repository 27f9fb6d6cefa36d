/*
 * Current password and new password entered on the change-password screen.
 */
package com.peldadex.manager.ui.account.iview;

/**
 * 修改密码
 */
public interface IUpdatePasswordView {
    String getPassWord();
    String getNewPassword();
}
