/*
 * Loads the capital operations of one account in one shop over a date range and hands the totals
 * and items to the view. getDetailList reads the ids and dates from the view and sends one
 * request. It routes the reply to handleResponse or the failure to handleError. A
 * permission-denied error opens a dialog whose only button closes the page, while other errors
 * show a toast and go to onLoadError.
 */
package com.peldadex.manager.ui.home.capital.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.capital.CapitalStatisticShopAccountDetailResponse;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopAccountDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class CapitalStatisticShopAccountDetailPresenter extends BasePresenter {

	private ICapitalStatisticShopAccountDetailView iView;

	public CapitalStatisticShopAccountDetailPresenter(
			ICapitalStatisticShopAccountDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * isCacheEmpty only decides whether a loading indicator appears, so a refresh over rows
	 * already shown stays silent. Every reply path still calls hideLoading.
	 */
	public void getDetailList(boolean isCacheEmpty) {
		if (isCacheEmpty) {
			showLoading();
		}
		String startDate = DateUtils.formatDate(iView.getStartDate(),
				DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(),
				DateUtils.ymd);
		NetRequest<CapitalStatisticShopAccountDetailResponse> request = new NetRequest<CapitalStatisticShopAccountDetailResponse>(
				0, URLHelper.getCapitalStatisticShopAccountDetailUrl(), Param
						.getCapitalStatisticShopAccountDetailParam(
								iView.getAccountId(), startDate, endDate,
								iView.getShopId()),
				CapitalStatisticShopAccountDetailResponse.class,
				new NetWorkResponse.Listener<CapitalStatisticShopAccountDetailResponse>() {

					@Override
					public void onResponse(
							CapitalStatisticShopAccountDetailResponse response) {
						// Loading is hidden first, then the data is pushed, and only then is
						// onLoadFinish called. This way the view ends its refresh with the new
						// rows already in place.
						hideLoading();
						handleResponse(response);
						iView.onLoadFinish();

					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				});
		request.execute();

	}

	private void handleResponse(CapitalStatisticShopAccountDetailResponse response) {
		response.formatData();
		CapitalStatisticShopAccountDetailResponse.CapitalStatisticShopDetailData data = response.getData();
		iView.setTotalIncome(data.getIncomeTotal());
		iView.setTotalExpend(data.getExpendTotal());
		iView.setBalance(data.getBalanceTotal());

		iView.setDataList(data.getItemList());

	}

	private void handleError(NetWorkError error) {
		// On permission denial the list is cleared with null and neither onLoadError nor
		// onLoadFinish is called. Every other status shows the server message as a toast and
		// passes the error to the view.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iView.setDataList(null);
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
		// The dialog cannot be cancelled by touching outside it and has no cancel button. The
		// commit button therefore both dismisses it and finishes the page, so the user cannot stay
		// on a screen they lack permission for.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know,
				new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						dialog.dismiss();
						finishPage();
					}
				});
		dialog.show();
	}

}
