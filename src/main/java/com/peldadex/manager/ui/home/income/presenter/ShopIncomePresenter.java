/*
 * Loads one shop's income detail for the view's date range and lets the user share a
 * server-provided image through WeChat. getShopIncome stores the returned detail and share-image
 * URL in fields, and clickShare reads those fields, so sharing reflects the last successful load.
 * A response with null data clears both fields. Sharing checks the data and the WeChat client,
 * then downloads the image through the shared download manager and opens a share dialog with the
 * local file path once it is on disk.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopIncomeResponse;
import com.peldadex.manager.ui.home.income.iview.IShopIncomeView;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.ui.mylaunch.common.fragment.ShareDialogFragment;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShopIncomePresenter extends BasePresenter {

	protected IShopIncomeView iView;
	/**
	 * WeChat client handle; this class uses it only for the install and API-support checks in
	 * clickShare.
	 */
	private IWXAPI api;
	private IncomeDetail incomeInfo;
	private String wxShareImg;
	private String shopId;// 营收详情的店铺ID

	public ShopIncomePresenter(IShopIncomeView iView, String shopId) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.shopId = shopId;
		api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
	}

	/**
	 * The flag only controls whether loading is shown; both callbacks call hideLoading either way.
	 */
	public void getShopIncome(boolean loading) {
		if (loading) {
			showLoading();
		}
		// Full year-month-day dates are sent, unlike the monthly comparison request.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopIncomeResponse>(0, URLHelper.getShopIncomeUrl(), Param.getShopDuringIncomeParam(
				shopId, startDate, endDate), ShopIncomeResponse.class,
				new NetWorkResponse.Listener<ShopIncomeResponse>() {
					@Override
					public void onResponse(ShopIncomeResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopIncomeResponse response) {
		// Both cached fields are cleared so clickShare cannot share an image from an earlier
		// range.
		if (response.getData() == null) {
			wxShareImg = null;
			incomeInfo = null;
			iView.renderIncomeData(null);
			return;
		}
		wxShareImg = response.getData().getWxShareImg();
		// incomeInfo and response.getData() are the same object, so formatData's changes are also
		// what renderIncomeData receives.
		incomeInfo = response.getData();
		// 格式化数据
		incomeInfo.formatData();
		iView.renderIncomeData(response.getData());
	}

	private void handleError(NetWorkError error) {
		hideLoading();
		iView.onLoadError(error);
	}

	/**
	 * Builds a fresh single-button tips dialog on each call; outside touches do not close it, only
	 * its confirm button does.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void clickShare() {
		// Income present but no image gets its own message, which blames the size of the chosen
		// period. Otherwise an empty image URL means there is nothing to share.
		if (incomeInfo != null && incomeInfo.hasIncomeInfo() && TextUtils.isEmpty(wxShareImg)) {
			ToastUtils.showToast(activity, "选择期间数据过大,导致无法分享!");
			return;
		}
		// 判断wxShareImg是否为空
		if (TextUtils.isEmpty(wxShareImg)) {
			ToastUtils.showToast(activity, "当前无数据,无法分享!");
			return;
		}

		// 判断是否安装微信客户端
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
			return;
		}

		// 判断微信版本是否支持API
		if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
			return;
		}

		final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(wxShareImg);
		// The listener is set before the status check, so a task that is already downloading still
		// hides loading and opens the dialog when it finishes.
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

		// 判断是否下载中,下载,下载完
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
		ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(path, "");
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(shareDialog, "shareDialog");
		// commitAllowingStateLoss keeps the commit from throwing if the download finishes after
		// the activity has saved its state.
		ft.commitAllowingStateLoss();
	}
}
