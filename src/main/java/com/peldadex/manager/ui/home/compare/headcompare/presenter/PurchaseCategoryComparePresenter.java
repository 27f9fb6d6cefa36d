/*
 * Fetches per-category purchase comparison rows for the view's shop and date range and renders
 * them. Errors take one of two paths depending on the status code. A permission-denied error shows
 * a blocking dialog and renders an empty result, and confirming the dialog leaves the page. Any
 * other error shows a toast and reports the load error to the view. Unlike the other presenters
 * here, loadCompareInfo never calls showLoading or hideLoading itself.
 */
package com.peldadex.manager.ui.home.compare.headcompare.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.PurchaseCategoryCompareResponse;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseCategoryCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseCategoryComparePresenter extends BasePresenter{
	private IPurchaseCategoryCompareView iView;
	private List<PurchaseCategoryCompareInfo> categoryInfoList = new ArrayList<>();
	
	public PurchaseCategoryComparePresenter(IPurchaseCategoryCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void loadCompareInfo() {
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		Map<String, String> articleListParam = Param.getHeadquartersCategoryCompareParam(iView.getShopId(), startDate, endDate);
		new NetRequest<PurchaseCategoryCompareResponse>(0, 
				URLHelper.getHeadquartersCategoryCompareUrl(), articleListParam, 
				PurchaseCategoryCompareResponse.class, 
				new NetWorkResponse.Listener<PurchaseCategoryCompareResponse>() {
					@Override
					public void onResponse(PurchaseCategoryCompareResponse response) {
						handleResponse(response);
					}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				handleError(error);
			}
		}).execute();
	}
	
	private void handleError(NetWorkError error) {
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {//门店没有相应权限
			showPermissionDeniedDialog(error.getMsg());
			// A null list is rendered so the screen shows no stale rows behind the dialog.
			iView.renderData(null);
		}else {
			// Other failures both toast the message and report the error, so the view can show its
			// error state.
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}
	
	/**
	 * The dialog has only a confirm button and is not cancelable by outside touch, so confirming
	 * is how it closes. Confirming dismisses it and then calls finishPage, closing the screen.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
	
	private void handleResponse(PurchaseCategoryCompareResponse response) {
		response.formatData();
		// The formatted list replaces categoryInfoList; formatData has to run before getData is
		// read.
		categoryInfoList = response.getData();
		iView.renderData(categoryInfoList);
	}
}
