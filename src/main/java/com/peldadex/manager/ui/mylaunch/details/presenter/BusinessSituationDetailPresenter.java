/*
 * Loads one business-situation order from the server, keeps the order and its WeChat share text
 * and image URL, and passes the order to the detail view. The same instance then serves the share,
 * withdraw and modify actions, which all depend on that earlier load. Share needs both share
 * fields to be filled, and modify needs the order to be set. A successful withdraw calls the same
 * load method again, so the view is refreshed. Each request shows the loading indicator first and
 * hides it in both its success and its error callback.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.LaunchedBusinessSituationOrderDetailResponse;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.ui.mylaunch.common.fragment.ShareDialogFragment;
import com.peldadex.manager.ui.mylaunch.details.iview.IBusinessSituationDetailView;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity.CreateBusinessSituationActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class BusinessSituationDetailPresenter extends BasePresenter {

	private TipsDialog withdrawDialog;
	private IBusinessSituationDetailView iView;

	/**
	 * Null until the first detail response with an OK status arrives; modify does nothing while it
	 * is null.
	 */
	private BusinessSituationOrder order;

	/**
	 * Filled from the loaded order; clickShare returns without any message while either field is
	 * null or empty, for example before the load has finished.
	 */
	private String wxShareText;
	private String wxShareImg;
	private IWXAPI api;

	public BusinessSituationDetailPresenter(IBusinessSituationDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// Third argument is checkSignature in WXAPIFactory.createWXAPI, so the handle is created
		// with signature checking turned off.
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
	}

	/**
	 * 从服务器获得订单详情
	 */
	public void getOrderInfoFromServer() {
		Map<String, String> detailParam = Param.getLaunchedBusinessIncomeDetailParam(iView.getExpenseNo(), iView.getShopId());
		showLoading();
		new NetRequest<LaunchedBusinessSituationOrderDetailResponse>(0, URLHelper.getLaunchedBusinessSituationDetailUrl(), detailParam, LaunchedBusinessSituationOrderDetailResponse.class, new NetWorkResponse.Listener<LaunchedBusinessSituationOrderDetailResponse>() {

			@Override
			public void onResponse(LaunchedBusinessSituationOrderDetailResponse response) {
				// A non-OK status leaves the order, the share fields and the view unchanged, and
				// gives no error message, but the loading indicator is still hidden below;
				// onLoadError is reached only through the error listener.
				if (response.getStatus() == StatusCode.OK) {
					order = response.getData();
					wxShareText = order.getWxContent();
					wxShareImg = order.getWxShareImg();
					iView.setBusinessSituationOrderInfo(order);
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		}).execute();
	}

	/**
	 * 
	 * @Description:点击分享
	 * @return void
	 */
	public void clickShare() {
		if (TextUtils.isEmpty(wxShareText) || TextUtils.isEmpty(wxShareImg)) {
			return;
		}
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
			return;
		}
		// 判断当前版本是否支持API
		if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
			return;
		}
		// The listener is attached before the status check, so a task that is already downloading
		// still ends in the share dialog or the failure toast. Status decides the path:
		// downloading waits behind the loading indicator, downloaded opens the dialog at once,
		// anything else shows loading and starts the download.
		final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(wxShareImg);
		task.setDownloadListener(new BaseDownloadTask.DownloadListener() {

			@Override
			public void onSuccess() {
				hideLoading();
				shareDialog(task.getPath());
			}

			@Override
			public void onFailed() {
				hideLoading();
				ToastUtils.showToast("下载图片失败,请检查您的网络");
			}

		});
		if (DownloadTaskMgr.isDownloading(task.getStatus())) {
			showLoading();
		} else if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
			shareDialog(task.getPath());
		} else {
			showLoading();
			DownloadTaskMgr.getInstance().startTask(task);
		}
	}

	private void shareDialog(String path) {
		ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(path, wxShareText);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(shareDialog, "shareDialog");
		// commitAllowingStateLoss lets the dialog be added even if the download callback arrives
		// after the activity has saved its state; in that case the added fragment is not restored
		// with that state.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 撤销
	 */
	public void withdraw() {
		// Dialog and its listeners are built on the first call only and reused after that. The
		// confirm listener reads the expense number and shop id from the view at click time, not
		// when the dialog is built.
		if (withdrawDialog == null) {
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定撤销该单据?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					String reimburseNo = iView.getExpenseNo();
					Map<String, String> detailParam = Param.getWithdrawApproveParam(reimburseNo, iView.getShopId());
					showLoading();
					new NetRequest<BaseResponse>(1, URLHelper.getwithdrawBusinessSituationUrl(), detailParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							if (response.getStatus() == StatusCode.OK) {
								// 撤销成功
								ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
								withdrawOk();
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
							// Dialog is dismissed on both success and failure, and on the error
							// path as well, so a failed withdraw leaves it closed.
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
	 * 
	 * @Description:修改
	 * @return void
	 */
	public void modify() {
		if (order == null) {
			return;
		}
		Intent intent = new Intent(activity, CreateBusinessSituationActivity.class);
		// Edit screen gets the MODIFY action and the order serialized as JSON under ORDER; the
		// detail screen then finishes, so returning from the edit screen does not come back here.
		intent.setAction("MODIFY");
		intent.putExtra("ORDER", order.toJsonString());
		startActivity(activity, intent);
		activity.finish();
	}

	/**
	 * 撤销成功
	 */
	private void withdrawOk() {
		getOrderInfoFromServer();
	}
}
