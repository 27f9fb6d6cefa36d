/*
 * Loads the supplier settlement list for one shop over the date range the view currently holds.
 * Both dates are formatted with the DateUtils.ymd pattern and sent with the shop id. An OK reply
 * goes to the view's renderData, and any other status is reported as a parse error. Network errors
 * split in two: permission-denied opens a dialog whose only button closes the page and also
 * notifies the view, while any other error is toasted and passed to onLoadError.
 * getSupplierSettleList never calls showLoading, but both callbacks call hideLoading.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.supplier.SupplierSettleListResponse;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierSettleListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class SupplierSettleListPresenter extends BasePresenter {

	/**
	 * The view receives results, errors and the permission-denied notice, and also supplies the
	 * start and end dates each time a request is built.
	 */
	public ISupplierSettleListView iView;
	private String shopId;

	public SupplierSettleListPresenter(ISupplierSettleListView view, String shopId) {
		super(view.getCpxActivity());
		this.iView = view;
		this.shopId = shopId;
	}

	public void getSupplierSettleList() {
		// The dates are read when the method is called, so every call uses the view's current
		// selection.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<SupplierSettleListResponse>(0, URLHelper.getSupplierSettleListUrl(), Param.getSupplierSettleListParam(startDate, endDate,
				shopId), SupplierSettleListResponse.class, new NetWorkResponse.Listener<SupplierSettleListResponse>() {
			@Override
			public void onResponse(SupplierSettleListResponse response) {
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

	private void handleResponse(SupplierSettleListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			// The data is passed on as is, even when null, so the view must handle a missing body.
			SupplierSettleListResponse.SupplierSettleListData data = response.getData();
			iView.renderData(data);
		} else {
			// A non-OK status that arrived without a transport error is turned into a generic
			// parse error, so the server's own message for it is never shown.
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	private void handleError(NetWorkError error) {
		// 10001: the user has no permission for this data
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			// The dialog is shown before the view is told, and no toast is shown in this branch.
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
		// Outside taps do not cancel the dialog and its cancel button is hidden, which leaves the
		// commit button as the dialog's own way to close.
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();

		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// The dialog is dismissed before the page finishes, so it is not left attached to
				// a finishing activity.
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

}
