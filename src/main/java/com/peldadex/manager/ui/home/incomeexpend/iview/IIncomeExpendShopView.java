/*
 * Container view contract whose setSelectTimeView receives the chosen period from
 * IncomeExpendShopPresenter, or null when no periods exist.
 */
package com.peldadex.manager.ui.home.incomeexpend.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;

public interface IIncomeExpendShopView extends IBaseView {

	public String getShopId();

	public void setSelectTimeView(AccountTime accountTime);
}
