/*
 * Loads capital statistics for one shop, filtered by account mode, and lets the user share an
 * image supplied by the server. The constructor gives the view its two filters and creates the
 * IWXAPI. getDetailList then sends the chosen filter id, the dates and the shop id. handleResponse
 * pushes the totals, account list and detail list to the view and keeps the share image URL.
 * clickShare depends on that stored URL, so sharing works only after a successful load. It
 * downloads the image through DownloadTaskMgr and opens ShareDialogFragment with the local file
 * path.
 */
package com.peldadex.manager.ui.home.capital.presenter;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountFilter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.capital.CapitalStatisticShopDetailResponse;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopDetailView;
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

import java.util.ArrayList;
import java.util.List;

public class CapitalStatisticShopDetailPresenter extends BasePresenter {

	private ICapitalStatisticShopDetailView iView;
	private IWXAPI api;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Holds the share image URL from the last successful load. It is null until then, which makes
	 * clickShare refuse to share.
	 */
	private String wxShareImg;
	private String wxShareText;

	public CapitalStatisticShopDetailPresenter(
			ICapitalStatisticShopDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// The list holds exactly two entries: all accounts (id 0) first and turnover (id 1)
		// second. The id the view returns from getFilterId is sent with each request.
		List<CapitalAccountFilter> filterList = new ArrayList<>(2);
		filterList.add(getAllAccountFilter());
		filterList.add(getAccountTurnoverFilter());
		this.iView.setFilterList(filterList);
		api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
	}

	public void getDetailList(boolean isCacheEmpty) {
		if (isCacheEmpty) {
			showLoading();
		}
		String startDate = DateUtils.formatDate(iView.getStartDate(),
				DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(),
				DateUtils.ymd);
		NetRequest<CapitalStatisticShopDetailResponse> request = new NetRequest<CapitalStatisticShopDetailResponse>(
				0, URLHelper.getCapitalStatisticShopDetailUrl(), Param
						.getCapitalStatisticShopDetailParam(iView.getFilterId() + "",
								startDate, endDate, iView.getShopId()),
				CapitalStatisticShopDetailResponse.class,
				new NetWorkResponse.Listener<CapitalStatisticShopDetailResponse>() {

					@Override
					public void onResponse(
							CapitalStatisticShopDetailResponse response) {
						hideLoading();
						handleResponse(response);
						iView.onLoadFinish();

					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				});
		request.execute();

	}

	private void handleResponse(CapitalStatisticShopDetailResponse response) {
		response.formatData();
		CapitalStatisticShopDetailResponse.CapitalStatisticShopDetailData data = response.getData();
		iView.setTotalIncome(data.getIncomeTotal());
		iView.setTotalExpend(data.getExpendTotal());
		iView.setBalance(data.getBalanceTotal());

		iView.setDataList(data.getAccountList(), data.getDetailList());
		// This is overwritten on every successful load, even with an empty value, so clickShare
		// always follows the latest reply.
		wxShareImg = data.getWxShareImg();
	}

	/**
	 * wxShareImg is not reset here, so an image from an earlier successful load can still be
	 * shared after a later error.
	 */
	private void handleError(NetWorkError error) {
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iView.setDataList(null, null);
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know,
				new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						dialog.dismiss();
						finishPage();
					}
				});
		dialog.show();
	}

	/**
	 * Each call returns a new bean, so changing one returned filter never affects another.
	 */
	public static CapitalAccountFilter getAllAccountFilter() {
		CapitalAccountFilter bean = new CapitalAccountFilter();
		bean.setName("全部账户");
		bean.setId(0);
		return bean;
	}

	public static CapitalAccountFilter getAccountTurnoverFilter() {
		CapitalAccountFilter bean = new CapitalAccountFilter();
		bean.setName("账户流水");
		bean.setId(1);
		return bean;
	}

	/** 点击分享按钮 */
	public void clickShare() {
		// The checks run in order: share data present, WeChat app installed, API supported. The
		// first failure shows a toast and returns before any download starts.
		if (TextUtils.isEmpty(wxShareImg)) {
			ToastUtils.showToast(activity, "没有数据内容,无法分享!");
			return;
		}

		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(activity, R.string.wx_app_not_install);
			return;
		}

		if (!WXAPIManager.getInstance().isWXAppSupportAPI(api)) {
			ToastUtils.showToast(activity, R.string.wx_not_support_api);
			return;
		}

		final BaseDownloadTask task = DownloadTaskMgr.getInstance().addTask(wxShareImg);
		// The listener is attached before the status check. That way a download already running,
		// or the one started below, reports back here to hide loading and then open the dialog or
		// toast the failure.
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
		// If the download is in progress, only loading is shown and the listener is awaited. If it
		// is already downloaded, the dialog opens straight from the stored path with no loading.
		// Otherwise loading is shown and the download starts.
		if (DownloadTaskMgr.isDownloading(task.getStatus())) {
			showLoading();
		} else if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
			shareDialog(task.getPath());
		} else {
			showLoading();
			DownloadTaskMgr.getInstance().startTask(task);
		}
	}

	private void shareDialog(String sharePicPath) {
		ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(sharePicPath, "");
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(shareDialog, "shareDialog");
		// commitAllowingStateLoss lets the dialog be added even when the download callback arrives
		// after the activity has saved its state, where commit would throw.
		ft.commitAllowingStateLoss();
	}
}
