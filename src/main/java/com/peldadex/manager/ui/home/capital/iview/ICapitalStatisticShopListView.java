/*
 * Defines what the shop list screen supplies to CapitalStatisticShopListPresenter and receives
 * from it: the date range in, then totals and the sorted shop list out.
 */
package com.peldadex.manager.ui.home.capital.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.capital.CapitalStatisticShopInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface ICapitalStatisticShopListView extends IBaseView {

	public Date getStartDate();

	public Date getEndDate();

	public void setTotalIncome(String totalIncome);

	public void setTotalExpend(String totalExpend);

	public void setBalance(String balance);

	/**
	 * This is not called when the reply holds exactly one shop, because the presenter opens that
	 * shop's detail page instead.
	 */
	public void setShopList(List<CapitalStatisticShopInfo> shopList);

	public void onLoadError(NetWorkError error);

	public void onLoadFinish();

}
