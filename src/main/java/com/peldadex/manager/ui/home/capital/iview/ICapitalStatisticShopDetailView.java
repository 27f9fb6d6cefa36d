/*
 * Defines what the shop detail screen supplies to CapitalStatisticShopDetailPresenter and receives
 * from it. The presenter reads the shop id, filter id and date range, and sets the filter list
 * once at construction. It then pushes totals and both lists after each load.
 */
package com.peldadex.manager.ui.home.capital.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountDuringStatisticInfo;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountFilter;
import com.peldadex.manager.bean.statistic.capital.CapitalOperateInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface ICapitalStatisticShopDetailView extends IBaseView{
	
	public Date getIntentStartDate();
	
	public Date getIntentEndDate();
	
	public Date getStartDate();
	
	public Date getEndDate();

	public void setTotalIncome(String totalIncome);

	public void setTotalExpend(String totalExpend);

	public void setBalance(String balance);

	/**
	 * Both arguments are null after a permission-denied error.
	 */
	public void setDataList(List<CapitalAccountDuringStatisticInfo> accountList, List<CapitalOperateInfo> detailList);
	
	public void onLoadError(NetWorkError error);

	public void onLoadFinish();

	public String getShopId();

	/**
	 * The presenter sends this value as the account filter. Its built-in filters use 0 for
	 * getAllAccountFilter and 1 for getAccountTurnoverFilter.
	 */
	public int getFilterId();

	public void setFilterList(List<CapitalAccountFilter> list);

	public String getShopName();

}
