/*
 * Fetches the shops available for purchase comparison and decides where the user goes next. With
 * no shops the view only finishes loading. With exactly one shop the selection step is skipped:
 * the user is sent to the comparison page, or to the permission denied page if the shop is not
 * authorized, and this activity closes. With several shops the list is handed to the view for the
 * user to choose.
 */
package com.peldadex.manager.ui.home.compare.headcompare.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.PurchaseCompareShopListResponse;
import com.peldadex.manager.ui.home.compare.headcompare.activity.PurchaseCompareActivity;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseCompareSelectShopView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class PurchaseCompareSelectShopPresenter extends BasePresenter{
	private IPurchaseCompareSelectShopView iView;

	public PurchaseCompareSelectShopPresenter(IPurchaseCompareSelectShopView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
	}
	
	/**
	 * isShowLoading lets a refresh run without the loading indicator, while hideLoading is still
	 * called on both response paths.
	 */
	public void getShopList(boolean isShowLoading) {
		if (isShowLoading) {
			showLoading();
		}
		// Only the common parameters are sent; this request has no shop or date filter.
		new NetRequest<PurchaseCompareShopListResponse>(0, 
				URLHelper.getZongBuPurchaseCompareShopListUrl(), Param.getCommonParams(), 
				PurchaseCompareShopListResponse.class, 
				new NetWorkResponse.Listener<PurchaseCompareShopListResponse>() {
					@Override
					public void onResponse(PurchaseCompareShopListResponse response) {
						hideLoading();
						handleResponse(response);
					}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		}).execute();
	}
	
	private void handleResponse(PurchaseCompareShopListResponse response) {
		List<Shop> list = response.getData();
		if (CommonUtils.isEmpty(list)) {//门店列表为空
			// No shop list is set, so the view keeps whatever it showed before.
			iView.onLoadFinished();
		}else if(list.size() == 1){//门店列表包含一个门店,直接进入比较详情页面
			Shop shop = list.get(0);
			if (shop.isAuth()) {
				// The shop's id and name are passed so the comparison page can request data for
				// that shop.
				PurchaseCompareActivity.startPage(iView.getCpxActivity(), shop.getId(), shop.getName());
			}else {
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), shop.getAuthMessage());
			}
			// Runs for both the authorized and the unauthorized shop, so going back does not
			// return to an empty picker.
			activity.finish();
		}else {//门店列表包含多个门店，进入门店选择页面,让用户选择
			iView.setShopList(response.getData());
		}
	}
	
	/**
	 * Shows a confirm-only dialog that cannot be cancelled by outside touch. Unlike the category
	 * presenter's version, confirming only dismisses it and leaves the page open.
	 */
	public void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
