/*
 * Fetches the shops that have purchase warnings and decides how to present them. No shops only
 * ends loading, one shop is opened straight away as a single-shop click, and several are sorted
 * and handed to the view as a list. Opening a shop goes through the shop-permission base
 * presenter, which is given a task that starts the shop's main warning page.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.purchasewarning.activity.PurchaseWarningShopMainActivity;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class PurchaseWarningIndexPresenter extends BaseShopPermissionPresenter{
	private IPurchaseWarningIndexView iView;
	public PurchaseWarningIndexPresenter(IPurchaseWarningIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * 获取门店列表
	 */
	public void getShopList(boolean isShowLoading) {
		// With isShowLoading false no indicator is shown, but both listeners still call
		// hideLoading.
		if(isShowLoading){
			showLoading();
		}
		// Sends only the common parameters, with no shop id.
		new NetRequest<ShopPurchaseWarningListResponse>(0, URLHelper.getPwShopListUrl(), Param.getCommonParams(), 
				ShopPurchaseWarningListResponse.class, new NetWorkResponse.Listener<ShopPurchaseWarningListResponse>() {
			@Override
			public void onResponse(ShopPurchaseWarningListResponse response) {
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

	protected void handleResponse(ShopPurchaseWarningListResponse response) {
		List<ShopPurchaseWarning> shopExcessive = response.getData();
		// An empty result only tells the view that loading is finished; nothing is rendered.
		if(CommonUtils.isEmpty(shopExcessive)){
			iView.onLoadFinished();
		} else if (shopExcessive.size() == 1) {
			// Each list element is also a Shop, so the only entry can go to the click handler
			// directly.
			Shop shop = shopExcessive.get(0);
			onStatisticShopClick(shop, true);
		} else {
			StatisticUtils.sortShopList(shopExcessive);
			iView.renderShopList(shopExcessive);
		}
	}
	
	/**
	 * Runs the base handling, then hands the base overload a task that opens the shop's main
	 * warning page with the negated singleShop flag. That flag is false on the automatic
	 * single-shop path from handleResponse.
	 */
	@Override
	public void onStatisticShopClick(Shop shop,boolean singleShop) {
		super.onStatisticShopClick(shop,singleShop);
		onStatisticShopClick(shop,singleShop,new Runnable() {
			@Override
			public void run() {
				PurchaseWarningShopMainActivity.startPage(activity, shop.getId(), shop.getName(),!singleShop);
			}
		});
	}
	
	
	
	/**
	 * 显示会员过期弹窗
	 */
	private void showExpireDialog(boolean singleShop){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(R.string.member_expire_tip);
	
		dialog.hideCancelBtn();
		if(singleShop){
			dialog.setBackKeyBeuseed(true);
			dialog.setCancelableOnTouch(false);
		}
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				if(singleShop){
					activity.finish();
				}
			}
		});
		dialog.show();
	}
}
