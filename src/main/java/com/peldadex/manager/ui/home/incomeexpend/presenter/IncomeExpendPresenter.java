/*
 * Fetches the income and expense list for one shop, account period and type, and hands the result
 * to an IIncomeExpendListView. getIncomeExpendList builds its request from the view's current
 * state. On an OK response the incoming list and the three totals are rendered, and the period
 * list is posted on the default EventBus as an AccountTimeListEvent.
 */
package com.peldadex.manager.ui.home.incomeexpend.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.external.eventbus.AccountTimeListEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.IncomeExpendResponse;
import com.peldadex.manager.ui.home.incomeexpend.iview.IIncomeExpendListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import de.greenrobot.event.EventBus;

public class IncomeExpendPresenter extends BasePresenter {

	private IIncomeExpendListView iView;

	public IncomeExpendPresenter(IIncomeExpendListView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	/**
	 * 获得收支列表数据
	 */
	public void getIncomeExpendList() {
		AccountTime accountTime = iView.getAccountTime();
		// When the view has no period selected, "-1" is sent as the period id.
		NetRequest<IncomeExpendResponse> request = new NetRequest<IncomeExpendResponse>(0,
				URLHelper.getIncomeExpendListUrl(), Param.getIncomeExpendListParam(iView.getShopId(),
						accountTime == null ? "-1" : accountTime.getId(), iView.getType()), IncomeExpendResponse.class,
				new NetWorkResponse.Listener<IncomeExpendResponse>() {

					@Override
					public void onResponse(IncomeExpendResponse response) {
						hideLoading();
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

	private void handleResponse(IncomeExpendResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			IncomeExpendResponse.IncomeExpendData data = response.getData();
			// Nothing is rendered or posted once the view is inactive, so a late response is
			// dropped. A non-OK status is also dropped without telling the view.
			if (iView.isActive()) {
				iView.renderData(data.getListIn());
				EventBus.getDefault().post(new AccountTimeListEvent(data.getTimeList()));
				iView.setFooterView(data.getIncomeTotal(), data.getExpendTotal(), data.getProfitTotal());
			}
		}
	}

	private void handleError(NetWorkError error) {
		iView.onLoadError(error);
	}

}
