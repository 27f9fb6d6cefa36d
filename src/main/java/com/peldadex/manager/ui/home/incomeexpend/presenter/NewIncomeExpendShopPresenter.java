/*
 * Loads one shop's income and expense figures for a selected account period and feeds them to an
 * INewIncomeExpendShopView. getIncomeExpendList shows loading and sends the shop id, the view's
 * current period id and a type of 0. On an OK response it first refreshes the period list and the
 * selection, then renders an income group and an expend group, followed by the three totals. No
 * selection is held in a field; it is read back from the view each time.
 */
package com.peldadex.manager.ui.home.incomeexpend.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendGroup;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.IncomeExpendResponse;
import com.peldadex.manager.ui.home.incomeexpend.iview.INewIncomeExpendShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewIncomeExpendShopPresenter extends BasePresenter {

	private INewIncomeExpendShopView iView;
	private List<AccountTime> accountTimeList;

	public NewIncomeExpendShopPresenter(INewIncomeExpendShopView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	/**
	 * 获得收支列表数据
	 */
	public void getIncomeExpendList() {
		AccountTime accountTime = iView.getAccountTime();
		showLoading();
		NetRequest<IncomeExpendResponse> request = new NetRequest<IncomeExpendResponse>(0,
				URLHelper.getIncomeExpendListUrl(), Param.getIncomeExpendListParam(iView.getShopId(),
						accountTime == null ? "-1" : accountTime.getId(), 0), IncomeExpendResponse.class,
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
			// The period list and selection are updated before the groups and totals are rendered.
			// A non-OK status leaves the view unchanged and does not call onLoadError.
			handleAccountTime(data.getTimeList());
			iView.renderData(buildGroups(data));
			iView.setFooterView(data.getIncomeTotal(), data.getExpendTotal(), data.getProfitTotal());
		}
	}

	/**
	 * Always returns two groups in a fixed order, income first and then expend, each with a fixed
	 * title and wrapping the response's list as given, even when that list is empty.
	 */
	private List<IncomeExpendGroup> buildGroups(IncomeExpendResponse.IncomeExpendData data) {
		List<IncomeExpendGroup> groups = new ArrayList<IncomeExpendGroup>();
		IncomeExpendGroup inGroup = new IncomeExpendGroup();
		IncomeExpendGroup expendGroup = new IncomeExpendGroup();
		inGroup.setTitle("收入");
		inGroup.setList(data.getListIn());
		
		expendGroup.setTitle("支出");
		expendGroup.setList(data.getListOut());
		
		groups.add(inGroup);
		groups.add(expendGroup);
		return groups;
	}

	private void handleError(NetWorkError error) {
		iView.onLoadError(error);
	}

	public void handleAccountTime(List<AccountTime> accountTimeList) {
		this.accountTimeList = accountTimeList;
		handleSelectAccountTime();
	}

	public void handleSelectAccountTime() {
		// The view's current period serves as the previous selection. Example: with the list [A,
		// B, C] and the view holding C, the C object from the new list is kept; with no id match,
		// B is chosen; with an empty list, null is passed.
		AccountTime selectedTime = iView.getAccountTime();
		if (CommonUtils.isEmpty(accountTimeList)) {
			selectedTime = null;
			iView.setTimeListView(accountTimeList, selectedTime);
		} else {
			if (selectedTime == null) {
				selectedTime = getAccountTime();
			} else {
				AccountTime accountTime = findAccountTime(selectedTime.getId());
				if (accountTime != null) {
					selectedTime = accountTime;
				} else {
					selectedTime = getAccountTime();
				}
			}
			iView.setTimeListView(accountTimeList, selectedTime);
		}
	}

	/**
	 * 获得默认的时间
	 */
	public AccountTime getAccountTime() {
		// Throws on an empty list, which is why handleSelectAccountTime calls it only after its
		// emptiness check.
		if (accountTimeList.size() == 1) {
			return accountTimeList.get(0);
		} else {
			return accountTimeList.get(1);
		}
	}

	public AccountTime findAccountTime(String id) {
		// Ids are compared with StringUtils.isSameString, and the first match is returned, or null
		// if none matches.
		for (AccountTime accountTime : accountTimeList) {
			if (StringUtils.isSameString(id, accountTime.getId())) {
				return accountTime;
			}
		}
		return null;
	}

	public List<AccountTime> getAccountTimeList() {
		return accountTimeList;
	}
}
