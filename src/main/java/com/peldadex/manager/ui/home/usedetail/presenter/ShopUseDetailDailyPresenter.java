/*
 * Requests one shop's usage broken down by department for a single day and hands the result to the
 * view. loadDepartUseDetailDaily reads the selected date and shop id from the view and formats the
 * date with DateUtils.ymd. Both callbacks hide the loading indicator before branching to
 * handleResponse or handleError. An empty department list reaches the view as null. A
 * permission-denied error opens a dialog whose only button closes the page, while any other error
 * shows a toast and calls onLoadError.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.DepartmentUse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopUseDetailResponse;
import com.peldadex.manager.ui.home.usedetail.iview.IShopUseDetailDailyView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class ShopUseDetailDailyPresenter extends BasePresenter {

	private final IShopUseDetailDailyView iView;

	public ShopUseDetailDailyPresenter(FragmentActivity activity, IShopUseDetailDailyView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * When showLoading is false no indicator is shown, but both callbacks still call hideLoading.
	 */
	public void loadDepartUseDetailDaily(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		String selectDate = DateUtils.formatDate(iView.getSelectDate(), DateUtils.ymd);
		new NetRequest<ShopUseDetailResponse>(0, URLHelper.getShopUseDetailDailyUrl(),
				Param.getShopUseDetailDailyParam(selectDate, iView.getShopId()), ShopUseDetailResponse.class,
				new NetWorkResponse.Listener<ShopUseDetailResponse>() {
					@Override
					public void onResponse(ShopUseDetailResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopUseDetailResponse response) {
		List<DepartmentUse> shopList = response.getData().getDepartmentList();
		// An empty department list is passed as null rather than as the data object, so the view
		// gets the same signal as in the permission-denied branch.
		if (CommonUtils.isEmpty(shopList)) {
			iView.setShopDepartUseInfo(null);
		} else {
			iView.setShopDepartUseInfo(response.getData());
		}
	}

	private void handleError(NetWorkError error) {
		// On permission denied the view receives null data instead of onLoadError, and no toast is
		// shown because the dialog carries the message.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			showPermissionDeniedDialog(error.getMsg());
			iView.setShopDepartUseInfo(null);
		} else {
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// Outside touches cannot close the dialog, and with the cancel button hidden the commit
		// button is the only exit.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// The dialog is dismissed before finishPage so it does not outlive the page it
				// belongs to.
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
}
