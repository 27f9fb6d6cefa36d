/*
 * Screen contract for one shop's drink control report. The presenter reads the shop id, the chosen
 * accounting period and the date range from it. It then pushes back the period list with its
 * selection, and the loaded rows with their header columns.
 */
package com.peldadex.manager.ui.home.drinkcontrol.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.DrinkArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.response.statistic.DrinkArticleListResponse;

import java.util.Date;
import java.util.List;

public interface IDrinkControlShopView extends ILoadDataBaseView {

	public String getShopId();
	
	public AccountTime getAccountTime();

	public void setTimeListView(List<AccountTime> timeList, AccountTime selectedTime);

	public void renderData(DrinkArticleListResponse.DrinkArticleListData data, List<DrinkArticleColumn> baseColumns);

	public Date getStartDate();

	public Date getEndDate();

}
