/*
 * View contract driven by IncomeExpendPresenter, which reads the shop id, selected account time
 * and type to build its request, then pushes the income rows and totals back.
 */
package com.peldadex.manager.ui.home.incomeexpend.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;

import java.util.List;

public interface IIncomeExpendListView extends ILoadDataBaseView {

	public boolean isActive();

	public String getShopId();

	public AccountTime getAccountTime();

	public void renderData(List<IncomeExpendParent> incomeExpendParentList);

	public int getType();

	public void setFooterView(String in, String out, String total);
}
