/*
 * Loads one store transfer-in order for a detail screen and hands the result to
 * IStoreTransferInDetailView. loadData sends the detail request with the order number, fragment
 * type and shop id taken from the view. A response is formatted and given to the view. An error
 * either opens a blocking dialog that closes the page, or goes to the view.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.view.View;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.StoreTransferInOrderResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IStoreTransferInDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreTransferInDetailPresenter extends BasePresenter {

	private IStoreTransferInDetailView iView;
	protected ApproveDialog approveDialog;

	public StoreTransferInDetailPresenter(IStoreTransferInDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		approveDialog = new ApproveDialog(activity);
	}

	public void loadData() {
		showLoading();
		new NetRequest<StoreTransferInOrderResponse>(1, URLHelper.getOrderDetailUrl(),
				Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()),
				StoreTransferInOrderResponse.class, new NetWorkResponse.Listener<StoreTransferInOrderResponse>() {

					@Override
					public void onResponse(StoreTransferInOrderResponse httpResponse) {
						hideLoading();
						handResponse(httpResponse);
						// This runs after handResponse whatever the data holds, so the view hears
						// that loading ended even without data. When data is present, handResponse
						// has already called it once.
						iView.onLoadFinished();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handError(error);
					}
				}).execute();
	}

	private void handResponse(StoreTransferInOrderResponse response) {
		StoreTransferInOrderResponse.StoreTransferInOrderData data = response.getData();
		if (data != null) {
			// formatData runs before setOrderInfo, so the view receives the formatted order. A
			// null payload leaves the view untouched.
			data.formatData();
			iView.setOrderInfo(data);
			iView.onLoadFinished();
		}
	}

	private void handError(NetWorkError error) {
		// For ORDER_HANDLED and NO_PERMISSION_HAND, the server message is shown in a dialog the
		// user must confirm, and confirming closes the page. Any other failure is left to the view
		// through onLoadError.
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
			approveDialog.initCommonStyle("确定");
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips("" + error.getMsg());
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					// The event carries a one-element list holding the order number, which is read
					// from the view when the button is clicked.
					List<String> orderSnList = new ArrayList<>();
					orderSnList.add(iView.getOrderSn());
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
