/*
 * Loads month-by-month income and expense comparison data for one shop between a start and an end
 * account period and hands it to the view. loadDataFromServer shows loading and sends the shop id
 * with both period ids. A non-null data list goes to setIncomeExpendList and then onLoadFinish,
 * while a null list is reported as a parse error through onLoadError. Network errors also show a
 * short toast with the error message, and every path ends by hiding the loading indicator.
 */
package com.peldadex.manager.ui.home.incomeexpend.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendMonthCompareInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.IncomeExpendMonthCompareResponse;
import com.peldadex.manager.ui.home.incomeexpend.iview.IShopIncomeExpendMonthCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class ShopIncomeExpendMonthComparePresenter extends BasePresenter {

	private IShopIncomeExpendMonthCompareView iView;

	public ShopIncomeExpendMonthComparePresenter(IShopIncomeExpendMonthCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载收支月度对比数据
	 */
	public void loadDataFromServer() {
		showLoading();
		AccountTime startAccountTime = iView.getStartAccountTime();
		AccountTime endAccountTime = iView.getEndAccountTime();
		// Both periods must be non-null, because their ids are read without a check.
		String startId = startAccountTime.getId();
		String endId = endAccountTime.getId();
		NetRequest<IncomeExpendMonthCompareResponse> request = new NetRequest<IncomeExpendMonthCompareResponse>(
				0, URLHelper.getIncomeExpendMonthCompareListUrl(),
				Param.getIncomeExpendMonthCompareListParam(iView.getShopId(), startId, endId),
				IncomeExpendMonthCompareResponse.class, new NetWorkResponse.Listener<IncomeExpendMonthCompareResponse>() {

					@Override
					public void onResponse(IncomeExpendMonthCompareResponse response) {
						// Unlike on the error path, loading is hidden inside handleResponse, after
						// the view has been updated.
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

	private void handleResponse(IncomeExpendMonthCompareResponse response) {
		List<IncomeExpendMonthCompareInfo> data = response.getData();
		if (data != null) {
			iView.setIncomeExpendList(data);
			iView.onLoadFinish();
		} else {
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
		hideLoading();
	}

}
