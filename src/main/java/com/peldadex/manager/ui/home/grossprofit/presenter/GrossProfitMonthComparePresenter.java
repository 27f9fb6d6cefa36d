/*
 * Fetches the month-by-month gross profit comparison for one shop, between the start and end
 * account periods the view reports, and passes the list to the view. A non-empty list goes to
 * setGrossProfitList and then onLoadFinish. An empty or null list is reported as a parse error
 * without a toast, while a network error is shown as a toast and passed to onLoadError. The
 * loading dialog is hidden on every path.
 */
package com.peldadex.manager.ui.home.grossprofit.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitMonthCompare;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.grossprofit.ShopGrossProfitMonthCompareDetailResponse;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitMonthCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

/**
 * ClassName: GrossProfitMonthComparePresenter
 * 类描述: 门店毛利月度对比
 */
public class GrossProfitMonthComparePresenter extends BasePresenter {
	private IGrossProfitMonthCompareView iView;

	public GrossProfitMonthComparePresenter(IGrossProfitMonthCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadDataFromServer() {
		showLoading();
		// Both account periods must already be chosen on the view; only their ids are sent,
		// together with the shop id.
		AccountTime startAccountTime = iView.getStartAccountTime();
		AccountTime endAccountTime = iView.getEndAccountTime();
		String startId = startAccountTime.getId();
		String endId = endAccountTime.getId(); 
		NetRequest<ShopGrossProfitMonthCompareDetailResponse> request = new NetRequest<>(0,
				URLHelper.getShopGrossProfitMonthCompareDetailUrl(), 
				Param.getShopGrossProfitMonthCompareParam(iView.getShopId(), startId, endId),
				ShopGrossProfitMonthCompareDetailResponse.class,
				new NetWorkResponse.Listener<ShopGrossProfitMonthCompareDetailResponse>() {

					@Override
					public void onResponse(ShopGrossProfitMonthCompareDetailResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				});
		request.execute();
	}

	private void handleError(NetWorkError error) {
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error);
		hideLoading();
	}

	private void handleResponse(ShopGrossProfitMonthCompareDetailResponse response) {
		List<ShopGrossProfitMonthCompare> data = response.getData();
		// CommonUtils.isEmpty decides between the two outcomes; the list is set on the view before
		// onLoadFinish, so the view has the data when it finishes.
		if(!CommonUtils.isEmpty(data)){
			iView.setGrossProfitList(data);
			iView.onLoadFinish();
		}else{
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
		hideLoading();
	}
}
