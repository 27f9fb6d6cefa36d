/*
 * Requests one shop's usage broken down by department over a start-to-end date range and passes it
 * to the view. loadDepartUseDetailDuring formats both dates from the view with DateUtils.ymd and
 * sends them with the shop id. Each callback hides the loading indicator first, then defers to
 * handleResponse or handleError. No departments means the view is given null. Permission-denied
 * errors raise a blocking dialog that finishes the page on confirm, while other errors show a
 * toast and call onLoadError.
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
import com.peldadex.manager.ui.home.usedetail.iview.IShopUseDetailDuringView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class ShopUseDetailDuringPresenter extends BasePresenter {

	private final IShopUseDetailDuringView iView;

	public ShopUseDetailDuringPresenter(FragmentActivity activity, IShopUseDetailDuringView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * Passing false skips showLoading, yet hideLoading is still called in both callbacks.
	 */
	public void loadDepartUseDetailDuring(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		// The range reaches the server only as two ymd-formatted strings, both read from the view
		// at call time.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopUseDetailResponse>(0, URLHelper.getShopUseDetailDuringUrl(),
				Param.getShopUseDetailDuringParam(startDate, endDate, iView.getShopId()),
				ShopUseDetailResponse.class, new NetWorkResponse.Listener<ShopUseDetailResponse>() {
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
		// When the department list is empty, setShopDepartUseDuringInfo gets null instead of the
		// data object.
		if (CommonUtils.isEmpty(shopList)) {
			iView.setShopDepartUseDuringInfo(null);
		} else {
			iView.setShopDepartUseDuringInfo(response.getData());
		}
	}

	private void handleError(NetWorkError error) {
		// Permission denied clears the view with null data rather than reporting a load error, and
		// the dialog takes the place of a toast.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			showPermissionDeniedDialog(error.getMsg());
			iView.setShopDepartUseDuringInfo(null);
		} else {
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// With touch-cancel off and the cancel button hidden, the commit button is the only way
		// out.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// Confirming dismisses the dialog and then closes the hosting page.
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

}
