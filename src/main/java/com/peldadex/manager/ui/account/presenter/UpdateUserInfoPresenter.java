/*
 * Lets a logged-in user change their real name. After a non-empty check, the name from the view is
 * sent to the update-user-info URL. On an OK status the name is saved through AccountSetting and
 * the screen goes back; any other outcome shows a toast.
 */
package com.peldadex.manager.ui.account.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.account.iview.IUpdateUserInfoView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class UpdateUserInfoPresenter extends BasePresenter{
	private IUpdateUserInfoView iView;
	/**
	 * Set in goNextPage just before the request is built and read by handUpdate on success. It
	 * stays null until the first request passes the check.
	 */
	private String requestedRealName;

	public UpdateUserInfoPresenter(FragmentActivity activity, IUpdateUserInfoView iView) {
		super(activity);
		this.iView = iView;
	}

	public void goNextPage() {
		if (checkout()) {
			showLoading("正在修改...");			
			requestedRealName = iView.getUserRealName();
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
					2, URLHelper.getUpdateUserInfoUrl(),
					Param.getUpdateUserInfoParam(requestedRealName),
					BaseResponse.class,
					new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							handUpdate(response);
							hideLoading();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
			request.execute();

		}
	}

	private void handUpdate(BaseResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			// The name that was sent in the request is stored, and only after the server accepts it.
			AccountSetting.setUserRealName(requestedRealName);
			activity.onBackPressed();
		} else {
			// Any non-OK status shows this fixed message instead of the server's msg, unlike the
			// error listener, which shows error.getMsg().
			ToastUtils.showShort(activity, "修改失败,请重试！");
		}
	}

	private boolean checkout() {
		boolean result = true;
		if (TextUtils.isEmpty(iView.getUserRealName())) {
			ToastUtils.showShort(activity, "真实姓名不能为空!");
			result = false;
		}
		return result;
	}


}
