/*
 * Fetches monthly income for several shops over a month range and pushes the rows plus a computed
 * total to the view. The view's start and end dates are formatted to year-month strings for the
 * request. A non-null data list is rendered, totalled and marked finished, while a missing list or
 * a network error goes to the view's error callback. The loading indicator shown at the start is
 * hidden on both the response and the error path.
 */
package com.peldadex.manager.ui.home.income.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareMonthInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.response.statistic.IncomeMultipleShopCompareResponse;
import com.peldadex.manager.ui.home.income.iview.IMultipleShopIncomeCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MultipleShopIncomeComparePresenter extends BasePresenter {

	private IMultipleShopIncomeCompareView iView;

	public MultipleShopIncomeComparePresenter(IMultipleShopIncomeCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void loadDataFromServer() {
		showLoading();
		Date startTime = iView.getStartTime();
		Date endTime  = iView.getEndTime();
		String startId = DateUtils.formatDate(startTime, DateUtils.y_m);
		String endId = DateUtils.formatDate(endTime, DateUtils.y_m);
		NetRequest<IncomeMultipleShopCompareResponse> netRequest;
		netRequest = new NetRequest<IncomeMultipleShopCompareResponse>(0, URLHelper.getMultipleShopIncomeCompareUrl(),
				Param.getMultipleShopIncomeCompareParam(startId, endId), IncomeMultipleShopCompareResponse.class,
				new NetWorkResponse.Listener<IncomeMultipleShopCompareResponse>() {
					@Override
					public void onResponse(IncomeMultipleShopCompareResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				});
		netRequest.execute();
	}


	/**
	 * Shows the error message as a toast before telling the view.
	 */
	private void handleError(NetWorkError error) {
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error);
		hideLoading();
		
	}


	private void handleResponse(IncomeMultipleShopCompareResponse response) {
		List<IncomeMultipleShopCompareMonthInfo> dataList = response.getData();
		// A null list is reported as a parse error, while an empty list is still rendered, with a
		// total of zero.
		if (dataList != null) {
			iView.setDataList(dataList);
			iView.setTotalAmount(getTotalAmount(dataList));
			iView.onLoadFinish();
		}else {
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
		hideLoading();
	}


	/**
	 * Sums every row's amount with BigDecimal so decimal strings add exactly, and any amount the
	 * constructor rejects counts as zero; for example, 12.50, abc and 7 give 19.50.
	 */
	private String getTotalAmount(List<IncomeMultipleShopCompareMonthInfo> dataList) {
		BigDecimal bigDecimalTotal = new BigDecimal(0);
		for (IncomeMultipleShopCompareMonthInfo compareMonthInfo : dataList) {
			BigDecimal bigDecimal;
			try {
				bigDecimal = new BigDecimal(compareMonthInfo.getAmount());
			} catch (Exception e) {
				bigDecimal = BigDecimal.ZERO;
			}
			bigDecimalTotal = bigDecimalTotal.add(bigDecimal);
		}
		// toPlainString avoids exponent notation before the shared formatter runs; for example, a
		// sum of 1E+3 becomes 1000.
		String result = bigDecimalTotal.toPlainString();
		return StringUtils.getFormatStatisticAmountString(result);
	}

}
