/*
 * Fetches a business-income order for its view and shares it to WeChat. getOrderInfoFromServer
 * requests the order by expense number and shop id and formats its decimals. It stores the order's
 * WeChat share text and image URL in fields and hands the order to the view; a network error goes
 * to onLoadError. clickShare uses those stored values: it checks that WeChat is installed and
 * supports the needed API, makes sure the image is downloaded through DownloadTaskMgr, and then
 * opens ShareDialogFragment with the local file path and the text.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.launched.BussinessIncomeOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.LaunchedBusinessOrderDetailResponse;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.ui.mylaunch.common.fragment.ShareDialogFragment;
import com.peldadex.manager.ui.mylaunch.details.iview.IBusinessIncomeDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class BusinessIncomeDetailPersenter extends BasePresenter {

	private IBusinessIncomeDetailView iView;
	/**
	 * Both share values start empty, so clickShare does nothing until a successful load fills
	 * them.
	 */
	private String wxShareText = "";
	private String wxShareImg = "";
	private IWXAPI api;
	
	public BusinessIncomeDetailPersenter(IBusinessIncomeDetailView view) {
		super(view.getCpxActivity());
		this.iView = view;
		// The WeChat API handle is created once per presenter; clickShare uses it for the install
		// and API-support checks.
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
	}
	
	/***
	 * 主动去服务器获取订单详情
	 */
	public void getOrderInfoFromServer() {
		Map<String, String> paramMap = Param.getLaunchedBusinessIncomeDetailParam(iView.getExpenseNo(), iView.getShopId());
		showLoading();
		NetRequest<LaunchedBusinessOrderDetailResponse> request = new NetRequest<LaunchedBusinessOrderDetailResponse>(0,
				URLHelper.getLaunchedBusinessIncomeDetailUrl(), paramMap,
				LaunchedBusinessOrderDetailResponse.class, new NetWorkResponse.Listener<LaunchedBusinessOrderDetailResponse>() {

					@Override
					public void onResponse(LaunchedBusinessOrderDetailResponse response) {
						// Only an OK status sets the share values and updates the view; other
						// statuses only end the loading indicator.
						if (response.getStatus() == StatusCode.OK) {
							BussinessIncomeOrder order = response.getData();
							order.formatDecimalPoint();
							wxShareText = order.getWxContent();
							wxShareImg = order.getWxShareImg();
							iView.setBusinessIncomeOrderInfo(order);
						}
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				});
		request.execute();
	}
	
	/***
	 * 点击微信分享
	 */
	public void clickShare() {
		// Both text and image must be non-empty, otherwise the click is ignored with no message.
		if (!TextUtils.isEmpty(wxShareText) && !TextUtils.isEmpty(wxShareImg) ) {
			// The install check runs before the API-support check, so a missing app gets its own
			// toast.
			if (!api.isWXAppInstalled()) {
				ToastUtils.showToast(activity, R.string.wx_app_not_install);
			} else if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
				ToastUtils.showToast(activity, R.string.wx_not_support_api);
			} else {
				final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(wxShareImg);
				// The listener is attached before the download can be started below, so its result
				// reaches the listener; on success the local file path goes to shareDialog.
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
				// Branches on the task status. A running download shows loading and waits for the
				// listener. A finished one shares at once from its path. Any other status shows
				// loading and starts the download.
				if (DownloadTaskMgr.isDownloading(task.getStatus())) {
					showLoading();
				} else {
					if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
						shareDialog(task.getPath());
					} else {
						showLoading();
						DownloadTaskMgr.getInstance().startTask(task);
					}
				}
			}
		}
	}
	
	/***
	 * 微信分享数据
	 * @param path
	 */
	private void shareDialog(String path) {
		// The fragment gets the downloaded file's local path, not the remote URL, together with
		// the stored share text.
		ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(path, wxShareText);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(shareDialog, "shareDialog");
        // commitAllowingStateLoss lets the dialog be added even if the download finishes after the
        // activity has saved its state, where a plain commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
	}
	
}
