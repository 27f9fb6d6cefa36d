/*
 * Shows one in-store supplier order read-only. loadData fetches the order detail using the order
 * sn, fragment type and shop id that the view supplies, and handResponse formats the result,
 * stores it in orderInfo and passes it to the view. For an error status of ORDER_HANDLED or
 * NO_PERMISSION_HAND, a blocking dialog opens whose confirm posts a RemoveObjectEvent for this
 * order and closes the page; other errors go to the view and a toast. Deleting needs a
 * confirmation first, and editing needs a completed load.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse.InStoreOrderData;
import com.peldadex.manager.ui.myapprove.details.activity.InStoreSupplierActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreShowView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InStoreSupplierDetailPresenter extends BasePresenter {

	private IInStoreShowView iView;
	protected ApproveDialog approveDialog;
	/**
	 * Set only when a load returns data, so it stays null until then and onEditClick does nothing
	 * while it is null.
	 */
	private InStoreOrderData orderInfo;

	public InStoreSupplierDetailPresenter(IInStoreShowView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// The dialog is built once here and reused by every handError call.
		approveDialog = new ApproveDialog(activity);
	}

	public void loadData() {
		showLoading();
		new NetRequest<InStoreOrderResponse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), InStoreOrderResponse.class, new NetWorkResponse.Listener<InStoreOrderResponse>() {

			@Override
			public void onResponse(InStoreOrderResponse response) {
				hideLoading();
				// onLoadFinish runs even when the response carried no data and handResponse
				// changed nothing.
				handResponse(response);
				iView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handError(error);
			}
		}).execute();
	}

	private void handResponse(InStoreOrderResponse response) {
		InStoreOrderData data = response.getData();
		// Null data leaves orderInfo and the view untouched; formatData runs before the object is
		// stored.
		if (data != null) {
			data.formatData();
			orderInfo = data;
			iView.setOrderInfo(response.getData());
		}
	}

	private void handError(NetWorkError error) {
		// Only these two status codes get the dialog; every other error is reported through the
		// view and a toast.
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
			approveDialog.initCommonStyle(R.string.ok);
			approveDialog.setBackKeyBeuseed(false);
			// Appending an empty string turns a null message into the text "null" instead of
			// passing null.
			approveDialog.setMessageTips(error.getMsg() + "");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					// The list holds only this order's sn, so the event carries exactly one entry.
					List<String> orderSnList = new ArrayList<String>();
					orderSnList.add(iView.getOrderSn());
					EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
					finishPage();
				}
			});

			approveDialog.show();
		} else {
			iView.onLoadError(error);
			ToastUtils.showShort(activity, error.getMsg() + "");
		}
	}

	/**
	 * 删除单据
	 */
	public void onDeleteClick() {
		// The delete request is sent only from the dialog's commit button, never directly.
		new TipsDialog(activity).setTitle(R.string.delete_order_tips_dialog_title).setMessage(R.string.delete_order_tips_dialog_content).setMessageColor(R.color.cpx_R1).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				deleteRequest();
			}
		}).show();
	}

	private void deleteRequest() {
		showLoading(R.string.loading_default);
		// The delete identifies the order only by the view's order sn and shop id.
		new NetRequest<BaseResponse>(1, URLHelper.getDeleteExpense(), Param.getDeleteExpenseParam(iView.getOrderSn(), iView.getShopId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				hideLoading();
				// A successful delete shows the server message, posts RemoveObjectEvent for this
				// order and closes the page.
				ToastUtils.showShort(activity, response.getMsg());
				List<String> orderSnList = new ArrayList<String>();
				orderSnList.add(iView.getOrderSn());
				EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
				finishPage();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				// On failure the page stays open, so the user can retry.
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	/**
	 * 开启编辑页面
	 */
	public void onEditClick() {
		if (orderInfo != null) {
			Intent intent = new Intent(activity, InStoreSupplierActivity.class);
			// The ORDER extra carries orderInfo as JSON; InStoreSupplierPresenter.init parses that
			// key whenever its type is not 1, rather than fetching the order again.
			intent.putExtra("type", 2);
			intent.putExtra("ORDER", JSONObject.toJSONString(orderInfo));
			// This page finishes before the editor starts, so it does not stay underneath the
			// editor.
			activity.finish();
			AppUtils.startActivity(activity, intent);
		}

	}
}
