/*
 * View contract for NewIncomeExpendShopPresenter, which reads the shop id and current period and
 * then pushes two grouped lists, footer totals and the period list with its selection.
 */
package com.peldadex.manager.ui.home.incomeexpend.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendGroup;

import java.util.List;

public interface INewIncomeExpendShopView extends ILoadDataBaseView {

	public String getShopId();

	public AccountTime getAccountTime();

	public void renderData(List<IncomeExpendGroup> groups);

	public void setFooterView(String in, String out, String total);

	/**
	 * selectedTime arrives as null whenever timeList is null or empty.
	 */
	public void setTimeListView(List<AccountTime> timeList, AccountTime selectedTime);
}
