/*
 * Loads the shop list for the comparison feature and routes the user. When the server returns
 * exactly one shop, no list is shown. An authorized shop opens its detail page, an unauthorized
 * one opens the permission-denied page with the shop's name and message, and the current activity
 * finishes either way. With any other shop count the list goes to the view. clickItem then opens
 * detail only for authorized shops.
 */
package com.peldadex.manager.ui.home.articlecomopare.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.articleduringcompare.ArticleDuringCompareShopListResponse;
import com.peldadex.manager.ui.home.articlecomopare.activity.ArticleDuringCompareShopDetailActivity;
import com.peldadex.manager.ui.home.articlecomopare.iview.IArticleDuringCompareIndexView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;

public class ArticleDuringCompareIndexPresenter extends BasePresenter {

	private IArticleDuringCompareIndexView iView;

	public ArticleDuringCompareIndexPresenter(IArticleDuringCompareIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 获取门店列表数据
	 */
	public void getShopList(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		new NetRequest<ArticleDuringCompareShopListResponse>(
				0,
				URLHelper.getArticleDuringCompareShopListUrl(),
				Param.getCommonParams(),
				ArticleDuringCompareShopListResponse.class,
				new NetWorkResponse.Listener<ArticleDuringCompareShopListResponse>() {
					@Override
					public void onResponse(
							ArticleDuringCompareShopListResponse response) {
						// hideLoading runs on both outcomes, even when showLoading was skipped.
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

	private void handleResponse(ArticleDuringCompareShopListResponse response) {
		List<Shop> shopList = response.getData();

		// Example: one shop triggers navigation. Zero shops, or two or more, are handed to the
		// view as a list.
		if (shopList.size() == 1) {
			Shop shop = shopList.get(0);
			if(shop.isAuth()){
				ArticleDuringCompareShopDetailActivity.startPage(activity, shop, false);
			}else{
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), 
						shop.getAuthMessage());
			}
			
			// Finishing removes this screen from the back stack, so going back from the opened
			// page skips it.
			activity.finish();
		} else {
			iView.onLoadShopList(response.getData());
		}
	}

	public void clickItem(Shop shop) {
		// Tapping an unauthorized shop does nothing.
		if(shop.isAuth()){
			ArticleDuringCompareShopDetailActivity.startPage(activity, shop, true);
		}
	}

}
