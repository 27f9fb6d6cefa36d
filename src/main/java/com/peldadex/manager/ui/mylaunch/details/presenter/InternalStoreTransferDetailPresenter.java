/*
 * Runs the detail screen of a launched internal store transfer. It loads the order for the view's
 * order number and shop, can withdraw the approval after the user confirms, and opens the create
 * screen in edit mode with the order as JSON. A successful withdraw reloads the details, so the
 * view shows the new state. The stored order is shared by loading and `modifyCommit`, so editing
 * needs a finished load first.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.InternalStoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IInternalStoreTransferDetailView;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class InternalStoreTransferDetailPresenter extends BasePresenter {

	private IInternalStoreTransferDetailView iView;

	/**
	 * Null until a load succeeds; `modifyCommit` does nothing while it is null.
	 */
	private InternalStoreTransferOderDetailResponse.InternalStoreTransferOderDetailData order = null;
	/**
	 * Built on the first withdraw request and reused after that; the click handlers read the order
	 * number and shop id from the view each time.
	 */
	private TipsDialog withdrawDialog = null;

	public InternalStoreTransferDetailPresenter(IInternalStoreTransferDetailView iview) {
		super(iview.getCpxActivity());
		this.iView = iview;
	}

	public void loadData() {
		showLoading();
		new NetRequest<InternalStoreTransferOderDetailResponse>(1, URLHelper.getLaunchedStoreTransferDetailUrl(),
				Param.getStoreTransferDetailParam(iView.getOrderSn(), iView.getShopId()), InternalStoreTransferOderDetailResponse.class,
				new NetWorkResponse.Listener<InternalStoreTransferOderDetailResponse>() {
					@Override
					public void onResponse(InternalStoreTransferOderDetailResponse response) {
						hideLoading();
						handResponse(response);
						// `onLoadFinish` only runs on a response, not on a network error.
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

	/**
	 * 撤销
	 */
	public void withdrawReimburse() {
		if (withdrawDialog == null) {
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定撤销该审批?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					showLoading();
					new NetRequest<BaseResponse>(1, URLHelper.getwithdrawArticleApproveUrl(),
							Param.getWithdrawApproveParam(iView.getOrderSn(), iView.getShopId()), BaseResponse.class,
							new NetWorkResponse.Listener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									// The dialog is dismissed and loading hidden in every outcome;
									// only an OK status triggers the reload.
									if (response.getStatus() == StatusCode.OK) {
										ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
										withdrawOk();
									} else {
										ToastUtils.showShort(activity, response.getMsg());
									}
									hideLoading();
									withdrawDialog.dismiss();
								}
							}, new NetWorkResponse.ErrorListener() {
								@Override
								public void onErrorResponse(NetWorkError error) {
									hideLoading();
									withdrawDialog.dismiss();
									ToastUtils.showShort(activity, error.getMsg());
								}
							}).execute();
				}
			});
		}
		withdrawDialog.show();
	}

	/**
	 * Stores the order and formats its decimals before passing it to the view.
	 */
	private void handResponse(InternalStoreTransferOderDetailResponse response) {
		this.order = response.getData();
		order.formatDecimalPoint();
		iView.setOrderInfo(order);
	}

	private void handError(NetWorkError error) {
		iView.onLoadError(error);
		// The error message is shown as a toast in addition to the view's error state.
		ToastUtils.showShort(activity, "" + error.getMsg());
	}

	public void modifyCommit() {
		if (order != null) {
			// The create screen receives type 2 and the whole order as JSON under "ORDER"; this
			// screen is finished before that one starts.
			String json = JSONObject.toJSONString(order);
			Intent intent = new Intent(activity, CreateInternalStoreTransferActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("ORDER", json);
			activity.finish();
			startActivity(activity, intent);
		}
	}

	private void withdrawOk() {
		// Reloads the details so the view reflects the withdrawn state.
		loadData();
	}

}
