/*
 * Fetches the shops available for member analysis and decides where the user goes next. With no
 * shops the view is only told loading finished. With exactly one shop the user skips the picker:
 * an authorised shop opens its detail page, any other opens the permission-denied page, and this
 * activity closes. With two or more shops the list is sorted and handed to the view for the user
 * to choose.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.member.analyse.activity.MemberAnalyseShopDetailActivity;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseIndexView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class MemberAnalyseIndexPresenter extends BasePresenter {

	private IMemberAnalyseIndexView iView;

	public MemberAnalyseIndexPresenter(IMemberAnalyseIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 获取会员分析店铺列表
	 */
	public void getShopList(boolean loading) {
		// The flag only controls whether a spinner is shown; both callbacks call hideLoading
		// either way.
		if (loading) {
			showLoading();
		}
		NetRequest<ShopListResponse> request = new NetRequest<ShopListResponse>(0, URLHelper.getMemberAnalyseShopListUrl(),
				Param.getCommonParams(), ShopListResponse.class, new NetWorkResponse.Listener<ShopListResponse>() {

					@Override
					public void onResponse(ShopListResponse response) {
						hideLoading();
						handleResponse(response);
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

	/**
	 * 处理请求回调数据
	 * 
	 * @param response
	 */
	private void handleResponse(ShopListResponse response) {
		List<Shop> shopList = response.getData();
		// An empty list sets no shop list on the view; only onLoadFinished is called.
		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		} else if (shopList.size() == 1) {
			// 单店不需要选择直接进入店铺会员分析页面
			Shop shop = shopList.get(0);
			if (shop.isAuth()) {
				MemberAnalyseShopDetailActivity.startPage(iView.getCpxActivity(), shop);
			} else {
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), shop.getAuthMessage());
			}
			// Finishing here removes this screen from the back stack, so leaving the opened page
			// does not return to a one-shop picker.
			activity.finish();
		} else {
			// StatisticUtils orders the list before it is passed to the view.
			StatisticUtils.sortShopList(shopList);
			iView.setShopList(response.getData());
		}
	}
}
