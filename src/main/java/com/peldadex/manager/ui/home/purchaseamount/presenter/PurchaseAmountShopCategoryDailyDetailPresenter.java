/*
 * Fetches one shop category's purchase articles for a single selected day and pushes the category
 * total and article list to the view. A server-side non-OK status only shows the message. A
 * network permission-denied error shows a dialog that closes the page.
 */
package com.peldadex.manager.ui.home.purchaseamount.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopCategoryDailyPurchaseAmountListResponse;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountShopCategoryDailyDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class PurchaseAmountShopCategoryDailyDetailPresenter extends BasePresenter {

	private IPurchaseAmountShopCategoryDailyDetailView iView;

	/**
	 * Takes the activity separately instead of asking the view for it as the other presenters do.
	 */
	public PurchaseAmountShopCategoryDailyDetailPresenter(FragmentActivity activity, IPurchaseAmountShopCategoryDailyDetailView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * Date, category id and shop id are all read from the view at call time, so the view must have
	 * them set before calling.
	 */
	public void loadData() {
		String selectedDate = DateUtils.formatDate(iView.getSelectedDate(), DateUtils.ymd);
		Map<String, String> approveListParam = Param.getShopCategoryDailyDetailPurchaseAmountParam(selectedDate, iView.getCategoryId(),
				iView.getShopId());
		new NetRequest<ShopCategoryDailyPurchaseAmountListResponse>(0, URLHelper.getShopCategoryDailyDetailPurchaseAmountUrl(),
				approveListParam, ShopCategoryDailyPurchaseAmountListResponse.class,
				new NetWorkResponse.Listener<ShopCategoryDailyPurchaseAmountListResponse>() {

					@Override
					public void onResponse(ShopCategoryDailyPurchaseAmountListResponse response) {
						// onLoadFinished runs after both the OK and the non-OK branch. The error
						// listener does not call it; it relies on onLoadError or the permission
						// dialog instead.
						if (response.getStatus() == StatusCode.OK) {
							handleResponse(response);
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						iView.onLoadFinished();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopCategoryDailyPurchaseAmountListResponse response) {
		// With null data the view is left unchanged, but onLoadFinished still follows in the
		// caller.
		if (response.getData() != null) {
			iView.setCategoryAmountTotal(response.getData().getAmountTotal());
			iView.setShopCategoryDailyDetailArticleInfo(response.getData().getArticleList());
		}
	}

	/**
	 * On permission denial the article list is set to null, which clears what the view shows, and
	 * onLoadError is not called. Other errors toast the message and show the view's error state.
	 */
	private void handleError(NetWorkError error) {
		// 10001: no permission for this shop
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			showPermissionDeniedDialog(error.getMsg());
			iView.setShopCategoryDailyDetailArticleInfo(null);
		} else {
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
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

}
