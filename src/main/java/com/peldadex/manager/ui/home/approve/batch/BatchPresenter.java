/*
 * Holds the batch screen's state: batchList, the last loaded orders, and requestMap, the selected
 * orders keyed by id, whose size is the count on the add button. init reads expense_sn from the
 * intent, and requestData loads the orders for it and hands them to the view. allSelected and
 * updateAddNum keep requestMap and each Order's check flag in step. postData sends the selected
 * orders as JSON and, on status 0, opens BatchDetailActivity with the returned data.
 */
package com.peldadex.manager.ui.home.approve.batch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Order;
import com.peldadex.manager.bean.response.BatchOrderMode;
import com.peldadex.manager.bean.response.CookhouseBatchDetailMode;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.approve.batchdetail.BatchDetailActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchPresenter extends BasePresenter {

	private IBatchView iView;
	private List<Order> batchList;
	/**
	 * Selected orders keyed by id, so an id counts once; the map is only emptied by the user
	 * unselecting rows.
	 */
	private Map<String, Order> requestMap;
	private String expenseSn;

	public BatchPresenter(IBatchView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
		batchList = new ArrayList<Order>();
		requestMap = new HashMap<String, Order>();
	}

	public void init(Intent intent) {
		expenseSn = intent.getStringExtra("expense_sn");
		// Only a toast is shown; the activity still goes on to requestData with this value.
		if (TextUtils.isEmpty(expenseSn)) {
			ToastUtils.showShort(activity, "传入的参数不正确");
		}
	}

	/**
	 * 
	 * 
	 * @param isPull
	 *            true:下拉刷新；false:上拉加载更多
	 */
	public void requestData(boolean isPull) {
		showLoading();
		NetRequest<BatchOrderMode> netRequest = new NetRequest<BatchOrderMode>(1,
				Param.getBatchOrderParam(expenseSn), BatchOrderMode.class,
				new NetWorkResponse.Listener<BatchOrderMode>() {

					@Override
					public void onResponse(BatchOrderMode response) {
						handResponse(response);
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error.getStatusCode(), error.getMsg());
						ToastUtils.showShort(activity, " " + error.getMsg());
					}
				});

		netRequest.execute();
	}

	private void handResponse(BatchOrderMode response) {
		if (response.getStatus() == 0) {
			// The same list is given to the adapter, so setIsCheck on these orders is what the
			// rows draw.
			batchList = response.getData();
			if (batchList != null && batchList.size() > 0) {
				iView.setAllSelectedIsShow(true);
				iView.setBatchDataList(batchList);
			} else {
				// An empty list still reaches onLoadFinished below, so the spinner stops.
				ToastUtils.showShort(activity, " " + response.getMsg());
			}
			iView.onLoadFinished();
		} else {
			ToastUtils.showShort(activity, " " + response.getMsg());
			// The server status is passed as the error code.
			iView.onLoadError(response.getStatus(), response.getMsg());
		}

	}

	/**
	 * 全部选中
	 */
	public void allSelected() {
		if (batchList == null || batchList.size() == 0) {
			return;
		}
		for (Order order : batchList) {
			// Ids already selected are not put again. Example: with 2 of 5 orders selected,
			// select-all leaves the map at size 5 and the button reads 添加(5).
			if (!requestMap.containsKey(order.getId())) {
				requestMap.put(order.getId(), order);
			}
			order.setIsCheck(true);
			iView.updateAllItemView();
		}
		iView.setAddTextView(requestMap.size());
		// 添加统计
		StatisticUtils.onEvent(activity, "B009_008");
	}

	/**
	 * 更新添加个数
	 */
	public void updateAddNum(String id, int position) {

		if (batchList == null || batchList.size() == 0) {
			return;
		}
		// Toggles by id. Example: tapping a selected row removes it, clears its flag and lowers
		// the count by one.
		if (requestMap.containsKey(id)) {
			requestMap.remove(id);
			// position must index batchList, which is the list the adapter shows.
			batchList.get(position).setIsCheck(false);
		} else {
			requestMap.put(id, batchList.get(position));
			batchList.get(position).setIsCheck(true);
		}
		iView.setAddTextView(requestMap.size());
		iView.updateItem(position);

	}

	/**
	 * 提交数据
	 */
	public void postData() {
		// An empty selection only shows a toast and sends no request.
		if (requestMap.size() == 0) {
			ToastUtils.showShort(activity, "请选择需要批量处理的订单");
		} else {
			showLoading();
			NetRequest<CookhouseBatchDetailMode> netRequest = new NetRequest<CookhouseBatchDetailMode>(1,
					Param.getBatchOrderListParam(getOrderList(requestMap)), CookhouseBatchDetailMode.class,
					new NetWorkResponse.Listener<CookhouseBatchDetailMode>() {

						@Override
						public void onResponse(CookhouseBatchDetailMode response) {
							hideLoading();
							if (response.getStatus() == 0) {
								// 添加统计
								StatisticUtils.onEvent(activity, "B009_010");

								Bundle bundle = new Bundle();
								bundle.putSerializable("cookhousedetail", (Serializable) response.getData());
								// The JSON is rebuilt from requestMap when the reply arrives, so
								// it reflects the selection at that moment.
								bundle.putSerializable("expense_sn_list_json", getOrderList(requestMap));

								startActivity(activity, BatchDetailActivity.class, bundle);
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}

						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, " " + error.getMsg());

						}
					});

			netRequest.execute();

		}

	}

	/**
	 * Serializes the selected orders as a JSON array with fastjson; the order follows the
	 * HashMap's iteration, not the list order.
	 */
	private String getOrderList(Map<String, Order> orderMap) {
		List<Order> mList = new ArrayList<Order>();
		for (Map.Entry<String, Order> m : orderMap.entrySet()) {
			mList.add(m.getValue());
		}
		return JSONObject.toJSONString(mList);
	}

}
