/*
 * Loads a warehouse transfer order for read-only display. It closes the page when the server
 * reports ORDER_HANDLED or NO_PERMISSION_HAND. init reads the order number, type, approve type and
 * shop id from the Intent and sends the detail request. A successful response with data is
 * formatted, cached in orderData and articleList, and used to fill the header, article and process
 * views. The ApproveDialog is built in the constructor, so it exists before any request is made.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.WarehouseTransferOrderResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IWarehouseTransferDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarehouseTransferDetailPresenter extends BasePresenter {

	protected String orderSn;
	protected int orderType;
	protected int fragmentType;
	protected String shopId;
	protected List<ArticleInfo> articleList;
	private WarehouseTransferOrderResponse.WarehouseTransferOrderData orderData;

	private IWarehouseTransferDetailView iView;
	protected ApproveDialog approveDialog;

	public WarehouseTransferDetailPresenter(IWarehouseTransferDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		approveDialog = new ApproveDialog(activity);
	}

	public void init(Intent intent) {
		orderSn = intent.getStringExtra("expense_sn");
		// The fallbacks 44 and 2 apply only when the extra is absent. fragmentType is sent with
		// the detail request.
		orderType = intent.getIntExtra("order_type", 44);
		fragmentType = intent.getIntExtra("approve_type", 2);
		shopId = intent.getStringExtra("shop_id");
		// Unlike the editable store transfer-in presenter, no onLoadStart is sent here; the
		// request starts straight away.
		requestData();
	}

	public void requestData() {
		showLoading();
		new NetRequest<WarehouseTransferOrderResponse>(1, URLHelper.getOrderDetailUrl(),
				Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId),
				WarehouseTransferOrderResponse.class,
				new NetWorkResponse.Listener<WarehouseTransferOrderResponse>() {

					@Override
					public void onResponse(WarehouseTransferOrderResponse httpResponse) {
						hideLoading();
						handResponse(httpResponse);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handResponse(WarehouseTransferOrderResponse response) {
		String msg = response.getMsg();
		// A non-OK status leaves the screen unchanged. An OK status with no data toasts the server
		// message instead.
		if (response.getStatus() == StatusCode.OK) {
			WarehouseTransferOrderResponse.WarehouseTransferOrderData data = response.getData();
			if (data != null) {
				// formatData runs before handleData, so the cached orderData is already formatted.
				data.formatData();
				handleData(data);
			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		}
	}

	private void handleData(WarehouseTransferOrderResponse.WarehouseTransferOrderData data) {
		this.orderData = data;
		this.articleList = data.getArticleList();
		iView.fillHeaderView(data);
		iView.fillArticleListView(articleList, data.getRepositoryList(), data.getAmountTotal());
		iView.fillProcessListView(data.getProcessList());
	}

	private void handleError(NetWorkError error) {
		// The server message appears in a dialog whose button label comes from R.string.ok.
		// Confirming it posts a one-element RemoveObjectEvent and finishes the page. Every other
		// error goes to onLoadError.
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
			approveDialog.initCommonStyle(ResourceUtils.getString(R.string.ok));
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips("" + error.getMsg());
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View view) {
					List<String> orderSnList = new ArrayList<>();
					// orderSn is the field set in init, and it is read when the button is pressed.
					orderSnList.add(orderSn);
					EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
					finishPage();
				}
			});
			approveDialog.show();
		} else {
			iView.onLoadError(error);
		}
	}

}
