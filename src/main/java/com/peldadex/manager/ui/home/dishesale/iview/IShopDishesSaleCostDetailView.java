/*
 * View contract for the single-dish cost detail screen: it supplies the shop, dish and date range
 * the presenter sends, and receives the parsed result or the network error.
 */
package com.peldadex.manager.ui.home.dishesale.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishessale.ShopDishesSaleCostDetailResponse;

import java.util.Date;

public interface IShopDishesSaleCostDetailView extends IBaseView {

	public String getShopId();

	public String getShopName();

	public String getDishesId();

	public Date getStartDate();

	public Date getEndDate();

	public Date getBundleStartDate();

	public Date getBundleEndDate();

	/**
	 * ShopDishesSaleCostDetailPresenter passes the response data here even when it is null, so
	 * implementations must handle a null result.
	 */
	public void onLoadComplete(ShopDishesSaleCostDetailResponse.ShopDishesSaleCostDetailResponseData result);

	public void onLoadError(NetWorkError error);
}
