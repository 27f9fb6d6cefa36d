/*
 * Handles the settings screen's actions: logout confirmation and teardown, navigation to password
 * validation and to supplier auto-match settings, and a forced update check. Every action runs on
 * the activity that BasePresenter receives from the view's getCpxActivity. Logout flows from the
 * TipsDialog confirm button through a NetRequest to handQuit. forceUpdate sets update, download
 * and dialog-button listeners on the UpdateAgent singleton, then starts the check.
 */
package com.peldadex.manager.ui.personal.setting.presenter;

import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.FinshPage;
import com.peldadex.manager.external.update.DialogButtonListener;
import com.peldadex.manager.external.update.DownloadListener;
import com.peldadex.manager.external.update.UpdateAgent;
import com.peldadex.manager.external.update.UpdateListener;
import com.peldadex.manager.external.update.UpdateResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.activity.LoginActivity;
import com.peldadex.manager.ui.account.activity.PasswordValidationActivity;
import com.peldadex.manager.ui.personal.setting.activity.SupplierAutomaticMatchSettingActivity;
import com.peldadex.manager.ui.personal.setting.iview.ISettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class SettingPresenter extends BasePresenter {

    public ISettingView view;

    public SettingPresenter(ISettingView view) {
        super(view.getCpxActivity());
        this.view = view;
    }

    /**
     * 退出提示
     */
    public void quitApp() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage("确定退出吗?");
        dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                showLoading("正在退出登录中...");
                // Success and error both end in handQuit, so a failed logout request still signs
                // the user out locally; the response body is never inspected.
                new NetRequest<BaseResponse>(0, URLHelper.getLogOutUrl(), Param.getQuitAppParam(), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        handQuit();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        handQuit();
                    }
                }).execute();
            }
        });
        // The cancel handler is empty, so cancelling sends no request.
        dialog.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
            }
        });
        dialog.show();
    }

    /**
     * 处理退出
     */
    public void handQuit() {
        // Loading is hidden first because the activity is finished at the end. The session is
        // ended and stored user data cleared before the FinshPage event with allFinish set is
        // posted, so subscribers run after account data is gone. LoginActivity is started before
        // this activity finishes.
        hideLoading();
        CpxApplication.getInstance().loginOut();
        FinshPage finshPage = new FinshPage();
        finshPage.setAllFinish(true);
        AccountSetting.clearUserData();
        EventBus.getDefault().post(finshPage);
        startActivity(activity, LoginActivity.class);
        activity.finish();
    }

    public void editUserPassword() {
        startActivity(activity, PasswordValidationActivity.class);
    }

    /**
     * 强制更新
     */
    public void forceUpdate() {
        // The listeners are set on the UpdateAgent singleton before forceUpdate(activity) starts
        // the check, so they are in place for the first callback.
        UpdateAgent.getInstance().setUpdateListener(new UpdateListener() {

            @Override
            public void onUpdateStart() {
                showLoading();
            }

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse response) {
                // The loading shown in onUpdateStart is hidden for every status. Statuses 0 and 9
                // show the same network-error toast. Statuses 2 and 3 both keep the response in
                // CpxApplication, while 1 clears it. Any other value only hides loading.
                hideLoading();
                switch (updateStatus) {
                    case 0:
                        ToastUtils.showShort(activity, R.string.request_network_error);
                        break;
                    case 1: // has no update
                        CpxApplication.getInstance().setUpdateResponse(null);
                        ToastUtils.showShort(activity, R.string.version_last);
                        break;
                    case 2: // has update
                    case 3:
                        CpxApplication.getInstance().setUpdateResponse(response);
                        break;
                    case 9:
                        ToastUtils.showShort(activity, R.string.request_network_error);
                        break;
                }
            }
        }).setDownloadListener(new DownloadListener() {

            @Override
            public void onStart() {
                ToastUtils.showLong(activity, R.string.download_tip);
            }

            @Override
            public void onProgress(int precent) {
            }

            @Override
            public void onFinish(int downloadStatus, String absolutePath) {
                // The path is logged for every finish status, but only status 5 shows the failure
                // toast.
                DebugLog.d("download finish:" + absolutePath);
                if (downloadStatus == 5) {
                    ToastUtils.showShort(activity, R.string.download_failed_tip);
                }
            }

        }).setDialogButtonListener(new DialogButtonListener() {

            @Override
            public void onClick(int status) {
                // Only status 12 is handled, by exiting the app; other dialog button statuses do
                // nothing here.
                switch (status) {
                    case 12:
                        CpxApplication.getInstance().exitApp();
                        break;
                }
            }
        }).forceUpdate(activity);
    }

    public void automaticMatchSetting() {
        startActivity(activity, SupplierAutomaticMatchSettingActivity.class);
    }

}
