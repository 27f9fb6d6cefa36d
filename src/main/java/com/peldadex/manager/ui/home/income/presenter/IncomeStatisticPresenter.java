/*
 * Loads one day's income statistics for a fixed shop and hands them to the view. The view's
 * current date is formatted to a year-month-day string and sent with the shop ID. The reply is
 * routed by status to rendering, to a permission-denied path or to the view's error callback. On
 * permission denial a dialog is shown whose confirm button closes the page.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.IncomeStatisticResponse;
import com.peldadex.manager.ui.home.income.iview.IIncomeStatisticView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.TipsDialog;

public class IncomeStatisticPresenter extends BasePresenter{
	
	private IIncomeStatisticView mIncomeStatisticView;
	private String mShopId;
	
	public IncomeStatisticPresenter(IIncomeStatisticView view,String shopId){
		super(view.getCpxActivity());
		mIncomeStatisticView = view;
		mShopId = shopId;
	}
	
	/**
	 * Loads with the indicator shown, as for a user refresh.
	 */
	public void getIncomeStatisticInfo(){
		getIncomeStatisticInfo(true);
	}
	
	public void getIncomeStatisticInfo(boolean isFromRefresh){
		String date = DateUtils.formatDate(mIncomeStatisticView.getCurrentData(), DateUtils.ymd);
		
		// A date that formats to nothing ends the call with no request and no view callback.
		if(TextUtils.isEmpty(date)){
			return;
		}
		
		// Silent reloads skip the indicator, but hideLoading is still called on every reply.
		if(isFromRefresh){
			showLoading();
		}
		
		NetRequest<IncomeStatisticResponse> request = new NetRequest<IncomeStatisticResponse>(0, URLHelper.getIncomeStatisticInfoUrl(),
				Param.getIncomeStatisticInfoParam(mShopId, date), IncomeStatisticResponse.class, new NetWorkResponse.Listener<IncomeStatisticResponse>() {
			@Override
			public void onResponse(IncomeStatisticResponse response) {
				hideLoading();
				handleGetIncomeStatisticInfo(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleGetIncomeStatisticInfoError(error);
			}
		});
		request.execute();
	}
	
	/**
	 * 处理加载数据
	 * 
	 * @param response
	 *            返回的营收详情
	 */
	private void handleGetIncomeStatisticInfo(IncomeStatisticResponse response) {
		// Statuses other than OK and PERMISSION_DENIED lead to no view call.
		if (response.getStatus() == StatusCode.OK) {
				mIncomeStatisticView.renderIncomeStatisticInfo(response.getData());
		} else if(response.getStatus() == StatusCode.PERMISSION_DENIED){
			showPermissionDeniedDialog(response.getMsg());
			mIncomeStatisticView.onPermissionDenied();
		}
	}

	/**
	 * 处理错误的响应
	 * 
	 * @param error
	 *            请求错误内容
	 */
	private void handleGetIncomeStatisticInfoError(NetWorkError error) {
		// Permission denial can arrive either as a response status or as an error status, and both
		// take the same path.
		if(error.getStatusCode() == StatusCode.PERMISSION_DENIED){
			showPermissionDeniedDialog(error.getMsg());
			mIncomeStatisticView.onPermissionDenied();
		}else{
			mIncomeStatisticView.onLoadError(error);
		}
	}

	/**
	 * 展示权限不足弹窗
	 * 
	 * @param msg
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// With outside touches off and the cancel button hidden, the confirm button is the way
		// out, and it also finishes the page.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
}
