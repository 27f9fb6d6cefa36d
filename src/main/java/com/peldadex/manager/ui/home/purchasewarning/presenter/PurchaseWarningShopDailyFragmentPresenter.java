/*
 * Loads one shop's daily purchase warnings for the view's selected date and pushes the result into
 * IPurchaseWarningShopDailyView. loadShopDailyPurchaseWarning builds the request from the view's
 * URL, date and shop id. A response with status OK goes to handleResponse, which fills the count
 * and the list, while any other status shows the server message as a toast. Transport errors go to
 * handleError, which clears the view to "--" and an empty list before showing a blocking dialog or
 * a toast. Both dialogs close the page through finishPage once the confirm button is tapped.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;
import com.peldadex.manager.ui.home.purchasewarning.event.EventMemberExpired;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningShopDailyView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 日预警
 */
public class PurchaseWarningShopDailyFragmentPresenter extends BasePresenter{
	private IPurchaseWarningShopDailyView iView;

	public PurchaseWarningShopDailyFragmentPresenter(FragmentActivity activity, IPurchaseWarningShopDailyView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * isRefresh only decides whether the loading indicator is shown; hideLoading still runs on
	 * every response and error path.
	 */
	public void loadShopDailyPurchaseWarning(boolean isRefresh){
		if(isRefresh){
			showLoading();
		}
		// The URL comes from the view rather than from URLHelper, so the hosting view decides
		// which endpoint is queried.
		String url = iView.getRequestUrl();
		Map<String, String> params = Param.getShopPurchaseWarningDailyListParam(
				iView.getSelectedDate(), iView.getShopId());
		NetRequest<ShopPurchaseWarningDailyResponse> request = new NetRequest<ShopPurchaseWarningDailyResponse>(
				1, url, params, ShopPurchaseWarningDailyResponse.class,
				new NetWorkResponse.Listener<ShopPurchaseWarningDailyResponse>() {
					@Override
					public void onResponse(ShopPurchaseWarningDailyResponse response) {
						if(response.getStatus() == StatusCode.OK){
							handleResponse(response);
						}else{
							ToastUtils.showShort(activity, response.getMsg());
							iView.onLoadFinish();
						}
						// Runs after either branch, so the indicator is dismissed whether or not
						// the status was OK.
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						// Hidden before handleError so the indicator is gone before any dialog or
						// toast appears.
						hideLoading();
						handleError(error);
					}
				});
		request.execute();
	}

	private void handleError(NetWorkError error) {
		// The view is reset first so numbers from an earlier load are not left on screen next to
		// the error.
		iView.setWarningCount("--");
		iView.setWarningListInfo(null);
		if(error.getStatusCode() == 10001){
			//权限检查失败
			showPermissionDeniedDialog(error.getMsg());
		}else if(error.getStatusCode() == 10001){
			//会员过期
			showMemberExpiredDialog(error.getMsg());
		}else{
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	private void showMemberExpiredDialog(String msg){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				//发送会员过期事件
				EventBus.getDefault().post(new EventMemberExpired());
				finishPage();
			}
		});
		dialog.show();
	}

	private void handleResponse(ShopPurchaseWarningDailyResponse response) {
		// Called before the data checks, so the view leaves its loading state even when the data
		// is missing.
		iView.onLoadFinish();
		if(response != null){
			ShopPurchaseWarningDailyResponse.ShopPurchaseWarningPriceDailyList data = response.getData();
			if(data != null){
				iView.setWarningCount(data.getWarningCount());
				iView.setWarningListInfo(data);
			}else{
				// A null data block is shown the same way as an error: count "--" and no list.
				iView.setWarningCount("--");
				iView.setWarningListInfo(null);
			}
		}else{
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}
}
