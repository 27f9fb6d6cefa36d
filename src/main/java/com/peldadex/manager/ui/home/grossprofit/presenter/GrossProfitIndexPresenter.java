/*
 * Loads the gross profit list of all shops and decides how to show it. A null or empty result ends
 * loading with onLoadFinished, a single shop opens its detail page directly, and several shops are
 * sorted and handed to the view. Shop taps go through onStatisticShopClick, which runs the base
 * class's handling before opening the detail activity. Request failures are passed to the view.
 */
package com.peldadex.manager.ui.home.grossprofit.presenter;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfit;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.GrossShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.grossprofit.activity.GrossProfitShopDetailActivity;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * ClassName: GrossProfitIndexPresenter
 * 类描述: 门店毛利管理
 */
public class GrossProfitIndexPresenter extends BaseShopPermissionPresenter {
	private final IGrossProfitIndexView iView;

	public GrossProfitIndexPresenter(IGrossProfitIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 
	 * @Title: loadShopList
	 * @Description: 加载门店毛利列表
	 * @param showLoading 是否显示加载框
	 * @return void 返回类型
	 */
	public void loadShopList(boolean showLoading) {
		// Callers pass false to refresh without the loading dialog; hideLoading is still called on
		// both the response and the error path.
		if(showLoading)
			showLoading();
		NetRequest<GrossShopListResponse> request = new NetRequest<>(0,
						URLHelper.getGrossProfitShopListUrl(),
						Param.getCommonParams(), GrossShopListResponse.class , 
						new NetWorkResponse.Listener<GrossShopListResponse>() {
					@Override
					public void onResponse(GrossShopListResponse response) {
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
	 * 
	 * @Title: handleResponse
	 * @Description: 响应处理
	 * @param response
	 * @return void 返回类型
	 */
	private void handleResponse(GrossShopListResponse response) {
		ShopGrossProfitList data = response.getData();
		if(data == null || CommonUtils.isEmpty(data.getShopList())){
			iView.onLoadFinished();
		}else{
			// formatData runs before the size check, so both branches get the formatted list.
			data.formatData();
			List<ShopGrossProfit> shopList = data.getShopList();
			// With exactly one shop there is nothing to choose, so the list screen is skipped; the
			// call passes isSampleShop true, so startPage receives false.
			if(shopList.size() == 1){
				final ShopGrossProfit shop = shopList.get(0);
				onStatisticShopClick(shop, true);
			}else{
				StatisticUtils.sortShopList(shopList);
				iView.renderData(data);
			}
		}
	}

	//点击处理
	@Override
	public void onStatisticShopClick(final Shop shop, final boolean isSampleShop) {
		super.onStatisticShopClick(shop, isSampleShop);
		// The Runnable that opens the detail page is handed to the inherited three-argument
		// overload. It passes the inverse of isSampleShop: a tap with isSampleShop false gives
		// startPage true.
		onStatisticShopClick(shop, isSampleShop, new Runnable() {
			@Override
			public void run() {
				GrossProfitShopDetailActivity.startPage(activity, shop,
						isSampleShop == false);
			}
		});
	}
}
