/*
 * Pages through a shop's business-situation entries for a date range and shares a server-supplied
 * summary image to WeChat. loadData sends the current minId cursor with the shop and dates, and
 * each reply advances the cursor, the hasNext flag and the share image URL. The first page is kept
 * for the share check. clickShare depends on a finished load for that image URL: it checks the
 * WeChat app, downloads the image through the shared download manager and then opens a share
 * dialog.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseDownloadTask;
import com.peldadex.manager.bean.statistic.income.SituationDetail;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopBusinessSituationResponse;
import com.peldadex.manager.ui.home.income.view.IShopBusinessSituationView;
import com.peldadex.manager.ui.myapprove.utils.DownloadTaskMgr;
import com.peldadex.manager.ui.mylaunch.common.fragment.ShareDialogFragment;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ShopBusinessSituationPresenter extends BasePresenter {

	private IShopBusinessSituationView iView;
	/**
	 * WeChat API handle created in the constructor and checked in clickShare before sharing.
	 */
	private IWXAPI api;
	private String wxShareImg;

	/** 是否有更多 */
	protected boolean hasNext = true;
	/** 最小ID，用于加载更多数据 */
	protected String minId = "0";
	/**
	 * Rows of the latest first page, which decide which toast explains a missing share image.
	 */
	private List<SituationDetail> detailList;

	public ShopBusinessSituationPresenter(IShopBusinessSituationView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		
        //微信SDK初始化
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false); 
	}
	
	public void loadData(final boolean isLoadMore, boolean isShowLoad){
		if(isLoadMore){
			// When the last reply said there is no next page, no request is sent and the view gets
			// onLoadSituationComplete with a null list.
			if (!hasNext) {
				ToastUtils.showShort(activity,ResourceUtils.getString(R.string.tips_list_no_more_page));
				iView.onLoadSituationComplete(null ,isLoadMore);
				return;
			}
		}else{
			// A refresh restarts paging from cursor 0.
			minId = "0";
		}
		
		if(isShowLoad){
			showLoading();
		}
		
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		NetRequest<ShopBusinessSituationResponse> request = new NetRequest<ShopBusinessSituationResponse>(0,
				URLHelper.getShopIncomeSituationUrl(), Param.getShopDuringSituationParam(minId, iView.getShopId(),
						startDate,endDate), ShopBusinessSituationResponse.class,
				new NetWorkResponse.Listener<ShopBusinessSituationResponse>() {

					@Override
					public void onResponse(ShopBusinessSituationResponse response) {
						ShopBusinessSituationResponse.ShopBusinessSituationResponseData data = response.getData();
						// The cursor and the share image are replaced by every reply, load-more
						// pages included.
						hasNext = data.hasNext();
						minId = data.getMinId();
						wxShareImg = data.getWxShareImg();
						iView.onLoadSituationComplete(data.getList(),isLoadMore);
						hideLoading();
						// Only a refresh stores the list, so detailList holds the first page, not
						// the accumulated rows.
						if(!isLoadMore){
							detailList = data.getList();
						}
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				});
		request.execute();
		
	}

	private void handleError(NetWorkError error) {
		hideLoading();
		iView.onLoadError(error);
	}
	
	/**
	 * 展示权限不足弹窗
	 * 
	 * @param msg
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		// Unlike the page-closing variants, confirming here only dismisses the dialog.
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void clickShare(){
		// Both branches need a share image URL, and the list only picks the message: rows present
		// gives the too-large-period message, and no rows gives the no-data message.
		if (detailList != null && detailList.size()!=0) {
			if(TextUtils.isEmpty(wxShareImg)){
				ToastUtils.showToast(activity, "选择期间数据过大,导致无法分享!");
				return;
			}
		}else{
			if(TextUtils.isEmpty(wxShareImg)){
				ToastUtils.showToast(activity, "当前无数据,无法分享!");
				return;
			}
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
		// The listener is attached before the status check, so a download that is already running
		// still reports back here.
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
		
		// A download in progress only shows the indicator and waits for the listener, a finished
		// file opens the dialog at once, and anything else starts the download.
		if (DownloadTaskMgr.isDownloading(task.getStatus())) {
			showLoading();
		} else if (DownloadTaskMgr.isDownloaded(task.getStatus())) {
			shareDialog(task.getPath());
		} else {
			showLoading();
			DownloadTaskMgr.getInstance().startTask(task);
		}
	}
	
	private void shareDialog(String path){
		ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(path,"");
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.add(shareDialog, "shareDialog");
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state, where a plain commit would throw.
		ft.commitAllowingStateLoss();

	}
	

}
