/*
 * Checks and submits a real-name change. goNextPage stops an empty name with a toast; otherwise it
 * shows a loading indicator and sends the name in a request. The reply's status decides whether
 * the stored name is updated and the screen closed, or a retry toast is shown. The name is read
 * from the view twice, once for the request and again on success, so what gets stored is the
 * field's content when the reply arrives.
 */
package com.peldadex.manager.ui.account.updateuserinfo;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.configure.AccountUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

public class UpdateUserInfoPresenter extends BasePresenter {

    private IUpdateUserInfoView iView;

    public UpdateUserInfoPresenter(FragmentActivity activity, IUpdateUserInfoView iView) {
        super(activity);
        this.iView = iView;
    }

    public void goNextPage() {
        // The request is sent only when checkout passes.
        if (checkout()) {
            requestData();
        }

    }

    private void requestData() {
        showLoading("正在修改...");
        new NetRequest<BaseVo>(1, Param.getUpdateUserInfoParam(iView.getUserRealName()), BaseVo.class,
                new NetWorkResponse.Listener<BaseVo>() {

                    @Override
                    public void onResponse(BaseVo response) {
                        // handUpdate runs before hideLoading, so on success the back navigation
                        // starts while the indicator is still showing.
                        handUpdate(response);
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

    private void handUpdate(BaseVo response) {
        // Only status 0 counts as success; any other value keeps the old stored name and asks the
        // user to retry.
        if (response.getStatus() == 0) {
            AccountUtils.setAccountRealName(iView.getUserRealName());
            activity.onBackPressed();
        } else {
            ToastUtils.showShort(activity, "修改失败,请重试！");
        }
    }

    private boolean checkout() {
        boolean flag = true;
        // TextUtils.isEmpty is true for both null and "", so either one blocks the request.
        if (TextUtils.isEmpty(iView.getUserRealName())) {
            ToastUtils.showShort(activity, "真实姓名不能为空!");
            flag = false;
        }
        return flag;
    }
}
