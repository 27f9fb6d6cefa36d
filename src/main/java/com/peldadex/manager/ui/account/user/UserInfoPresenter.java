/*
 * Actions for the account screen: opening the edit-name, notices, invitations and password
 * screens, and a logout that is confirmed in a dialog. Logout sends a request and then runs
 * handQuit when the request succeeds and also when it fails, so the local sign-out goes ahead
 * whatever the server answers. handQuit clears the stored account values, posts a FinshPage event
 * with allFinish set, opens the login screen and finishes the current activity.
 */
package com.peldadex.manager.ui.account.user;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.login.LoginActivity;
import com.peldadex.manager.ui.account.updatepassword.PasswordValidationActivity;
import com.peldadex.manager.ui.account.updateuserinfo.UpdateUserInfoActivity;
import com.peldadex.manager.ui.home.notify.NotifyActivity;
import com.peldadex.manager.ui.home.store.activity.MyInvitorListActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

public class UserInfoPresenter extends BasePresenter {

    public UserInfoPresenter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * 退出应用
     */
    public void quitApp() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage("确定退出吗?");
        // The logout request is sent only after the user confirms in the dialog.
        dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                showLoading("正在退出登录中...");
                new NetRequest<BaseVo>(1,Param.getQuitAppParam(),BaseVo.class,
                        new NetWorkResponse.Listener<BaseVo>() {
                            @Override
                            public void onResponse(BaseVo response) {
                                handQuit();
                            }
                        }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // A failed request still signs the user out locally, in the same way as a
                        // successful one.
                        handQuit();
                    }
                }).execute();

            }
        });
        // The cancel action adds no behavior of its own here.
        dialog.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {

            }
        });
        dialog.show();
    }


    public void handQuit(){
        // The loading indicator is hidden first, because both request callbacks arrive here after
        // showLoading.
        hideLoading();
        CpxApplication.getInstance().loginOut();
        FinshPage finshPage = new FinshPage();
        finshPage.setAllFinish(true);
        // The user id, token, nickname, real name, avatar URL and push token are all reset before
        // the event is posted and the login screen opens.
        AccountUtils.setUserId("");
        AccountUtils.setUserToken("");
        AccountUtils.setAccountNickName("");
        AccountUtils.setAccountRealName("");
        AccountUtils.setHeadImageUrl("");
        AccountUtils.setPushToken("");
        // Posted after the stored values are reset, so a subscriber that reads AccountUtils when
        // it receives the event sees the reset values.
        EventBus.getDefault().post(finshPage);
        startActivity(activity, LoginActivity.class);
        // The login screen is started before this activity finishes, so the user isn't left on the
        // account screen.
        activity.finish();
    }

    /**
     * 个人信息
     */
    public void goEditUserPage() {
        startActivity(activity, UpdateUserInfoActivity.class);
    }

    /**
     * 去消息界面
     */
    public void goNoticePager() {
        startActivity(activity, NotifyActivity.class);
    }

    /**
     * 去邀请界面
     */
    public void goInvitationPage() {
        startActivity(activity, MyInvitorListActivity.class);
    }

    public void editUserPassword() {
        startActivity(activity, PasswordValidationActivity.class);
    }
}
