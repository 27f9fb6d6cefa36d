/*
 * Drives one paged order list: requestData sends the view's filters plus a cursor, and
 * handResponse replaces, appends or clears the list depending on whether the request was a pull
 * and whether the page was empty. The pull flag and cursor are fields written before the request
 * and read in the callback, so they describe the most recent call. Each successful callback ends
 * with setRefresh(false) and showEmpty(), and each failure with setRefresh(false) and showError.
 * goDetailPage forwards fragmentType, which also picks the list URL.
 */
package com.peldadex.manager.ui.myapprove.list.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.OrderItem;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.OrderListResponse;
import com.peldadex.manager.ui.myapprove.list.iview.IOrderListView;
import com.peldadex.manager.ui.myapprove.utils.StartApproveOrderDetailActivityUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class OrderListPresenter extends BasePresenter {

	private IOrderListView iView;

	private int fragmentType;

	/**
	 * Paging cursor sent with each request; "0" marks the first page and is replaced by the
	 * response's minId after every non-empty page, e.g. if the first page returns "57", the next
	 * non-pull request sends "57".
	 */
	private String minId = "0";

	private boolean pull;

	public OrderListPresenter(FragmentActivity activity, IOrderListView iView, int fragmentType) {
		super(activity);
		this.iView = iView;
		this.fragmentType = fragmentType;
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
		NetRequest<OrderListResponse> request = new NetRequest<OrderListResponse>(0,
				URLHelper.getOrderListUrl(fragmentType),
				Param.getOrderListParam(iView.getFilterCondition(), iView.getFilterShopId(), minId),
				OrderListResponse.class, new NetWorkResponse.Listener<OrderListResponse>() {

					@Override
					public void onResponse(OrderListResponse response) {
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

	private void handResponse(OrderListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			OrderListResponse.OrderListData data = response.getData();
			if (data != null) {
				List<OrderItem> orderItemList = data.getList();
				if (orderItemList != null && orderItemList.size() > 0) {
					if (pull) {
						iView.clearData();
					}
					minId = data.getMinId();
					iView.addListData(orderItemList);
				} else {
					// An empty page with the cursor still at "0" means nothing matched at all, so
					// the list is cleared instead of toasting.
					if (TextUtils.equals(minId, "0")) {
						iView.clearData();
					} else {
						ToastUtils.showShort(activity, "没有更多的数据了");
					}
				}
			} else {
				ToastUtils.showShort(activity, "没有更多的数据了");
			}
		} else {
			ToastUtils.showShort(activity, "" + response.getMsg());
		}
	}

	public void goDetailPage(String orderSn, int orderType, String shopId, boolean isHeadquarters) {
		StartApproveOrderDetailActivityUtil.startActivity(activity, orderSn, fragmentType, orderType,
				shopId, isHeadquarters);
	}
}
