/*
 * Drives the paged statement order list, following the same cursor and pull rules as the plain
 * order list presenter but adding a date range and a running total. Both dates come from the view
 * and are formatted with DateUtils.ymd before going into the request parameters. handResponse
 * pushes the total amount to the view whenever data is present, and null when it is absent, before
 * deciding whether to replace, append or clear the list.
 */
package com.peldadex.manager.ui.myapprove.list.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.StatementOrderItem;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.StatementOrderListResponse;
import com.peldadex.manager.ui.myapprove.list.iview.IStatementOrderListView;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class StatementOrderListPresenter extends BasePresenter {

	private IStatementOrderListView iView;

	/**
	 * Fixed type forwarded to the detail page; unlike the plain presenter, it plays no part in the
	 * list URL.
	 */
	private int fragmentType = 2;

	private String minId = "0";

	private boolean pull;

	public StatementOrderListPresenter(FragmentActivity activity, IStatementOrderListView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * init data
	 * 
	 * @param pull true to reload from the first page
	 */
	public void requestData(boolean pull) {
		this.pull = pull;
		if (pull) {
			minId = "0";
		}
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		NetRequest<StatementOrderListResponse> request = new NetRequest<StatementOrderListResponse>(0,
				URLHelper.getStatementOrderListUrl(), Param.getStatementOrderListParam(iView.getFilterCondition(),
						iView.getFilterShopId(), minId, startDate, endDate), StatementOrderListResponse.class,
				new NetWorkResponse.Listener<StatementOrderListResponse>() {

					@Override
					public void onResponse(StatementOrderListResponse response) {
						handResponse(response);
						iView.setRefresh(false);
						iView.showEmpty();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.setRefresh(false);
						iView.showError(error);
					}
				});
		request.execute();
	}

	private void handResponse(StatementOrderListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			StatementOrderListResponse.OrderListData data = response.getData();
			if (data != null) {
				List<StatementOrderItem> orderItemList = data.getList();
				// The total is set before the empty-list check, so an empty page still updates it.
				iView.setTotalAmount(data.getAmountTotal());
				if (orderItemList != null && orderItemList.size() > 0) {
					if (pull) {
						iView.clearData();
					}
					minId = data.getMinId();
					iView.addListData(orderItemList);
				} else {
					// A cursor still at "0" after an empty page means the filters and dates
					// matched nothing, so the list is cleared; otherwise a page past the end only
					// toasts.
					if (TextUtils.equals(minId, "0")) {
						iView.clearData();
					} else {
						ToastUtils.showShort(activity, "没有更多的数据了");
					}
				}
			} else {
				iView.setTotalAmount(null);
				ToastUtils.showShort(activity, "没有更多的数据了");
			}
		} else {
			ToastUtils.showShort(activity, "" + response.getMsg());
		}
	}

	/**
	 * Passes false for the last argument, where the plain presenter forwards isHeadquarters.
	 */
	public void goDetailPage(String orderSn, int orderType, String shopId) {
		StartApproveOrderDetailActivityUtil.startActivity(activity, orderSn, fragmentType, orderType,
				shopId, false);
	}
}
