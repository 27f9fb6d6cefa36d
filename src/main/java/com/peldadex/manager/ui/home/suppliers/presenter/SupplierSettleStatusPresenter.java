/*
 * Loads the settlement status of one supplier in one shop over the view's current date range. When
 * asked, the view is told through onLoadStart before the request goes out. An OK reply is rendered
 * only while the view reports itself active. Any other status is dropped with no message and no
 * view callback. A permission-denied error opens a dialog that closes the page when acknowledged
 * and notifies the view. Any other error is toasted and passed to the view's onLoadError.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierSettleStatusResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleStatusView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class SupplierSettleStatusPresenter extends BasePresenter {

	private ISupplierSettleStatusView iView;
	private String supplierId;
	private String shopId;

	public SupplierSettleStatusPresenter(ISupplierSettleStatusView view, String supplierId, String shopId) {
		super(view.getCpxActivity());
		this.iView = view;
		this.shopId = shopId;
		this.supplierId = supplierId;
	}

	/**
	 * hasLoading only decides whether onLoadStart is called; the request is sent either way.
	 */
	public void getSupplierSettleStatusList(boolean hasLoading) {
		if (hasLoading) {
			iView.onLoadStart();
		}
		// Dates are formatted with the ymd pattern from whatever the view holds at the moment of
		// the call.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<SupplierSettleStatusResponse>(0, URLHelper.getSupplierSettleStatusUrl(), Param.getSupplierSettleStatusParam(startDate,
				endDate, supplierId, shopId), SupplierSettleStatusResponse.class, new NetWorkResponse.Listener<SupplierSettleStatusResponse>() {
			@Override
			public void onResponse(SupplierSettleStatusResponse response) {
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

	private void handleResponse(SupplierSettleStatusResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			SupplierSettleStatusResponse.SupplierSettleStatusData data = response.getData();
			// When the view is no longer active the data is discarded, so a late reply never
			// touches it.
			if (iView.isActive()) {
				iView.renderData(data);
			}
		}
	}

	private void handleError(NetWorkError error) {
		// 10001: the user has no permission for this data
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			// The dialog comes before the view callback, and this branch shows no toast.
			showPermissionDeniedDialog(error.getMsg());
			iView.onPermissionDenied();
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// Outside taps do not cancel the dialog and the cancel button is hidden, so the commit
		// button is the dialog's own exit.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();

		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// The dialog is dismissed before finishing so it is not left on a closing
				// activity.
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
}
