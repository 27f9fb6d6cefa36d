/*
 * Defines what the account detail screen supplies to CapitalStatisticShopAccountDetailPresenter
 * and receives from it. The presenter reads the account id, shop id and date range from here, then
 * pushes the totals and operation list back, followed by onLoadFinish or onLoadError.
 */
package com.peldadex.manager.ui.home.capital.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface ICapitalStatisticShopAccountDetailView extends IBaseView{

	public Date getIntentStartDate();

	public Date getIntentEndDate();

	public Date getStartDate();

	public Date getEndDate();

	public String getShopId();

	public String getAccountId();

	public String getShopName();

	public void setTotalIncome(String totalIncome);

	public void setTotalExpend(String totalExpend);

	public void setBalance(String balance);

	/**
	 * This receives null when the server denies permission, so an implementation must accept a
	 * null list.
	 */
	public void setDataList(List<CapitalOperateInfo> dataList);

	void onLoadError(NetWorkError error);

	void onLoadFinish();

}
