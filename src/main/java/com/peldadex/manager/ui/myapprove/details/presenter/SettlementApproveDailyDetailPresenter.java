/*
 * Loads the settlement detail of one day for the shop and hands its article list to the view,
 * showing loading around the request.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.SettlementDateItemInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.SettlementOrderDailyDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.ISettlementApproveDailyDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

@Deprecated
public class SettlementApproveDailyDetailPresenter extends BasePresenter {

	private ISettlementApproveDailyDetailView iView;

	public SettlementApproveDailyDetailPresenter(FragmentActivity activity, ISettlementApproveDailyDetailView iView) {
		super(activity);
		this.iView = iView;
	}

	public void loadData() {
		showLoading();
		// When no date item is set, an empty id is sent instead of failing.
		SettlementDateItemInfo itemInfo = iView.getSettlementDateItemInfo();

		NetRequest<SettlementOrderDailyDetailResponse> request = new NetRequest<SettlementOrderDailyDetailResponse>(0, URLHelper.getSettlementOrderDailyInfoUrl(),
				Param.getSettlementApproveOrderDailyDetailParam(iView.getShopId(), itemInfo == null ? "" : itemInfo.getId()), SettlementOrderDailyDetailResponse.class,
				new NetWorkResponse.Listener<SettlementOrderDailyDetailResponse>() {
					@Override
					public void onResponse(final SettlementOrderDailyDetailResponse response) {
						// Loading is hidden before the data reaches the view, and onLoadFinish is
						// called only on success; errors go straight to onLoadError.
						hideLoading();
						handResponse(response);
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handError(error);
					}
				});
		request.execute();

	}

	private void handError(NetWorkError error) {
		iView.onLoadError(error);
	}

	private void handResponse(SettlementOrderDailyDetailResponse response) {
		// The response data is passed on without a null or status check.
		iView.setArticleList(response.getData());
	}

}
