/*
 * Contract for a screen editing a shop's income types: supplies the shop id, receives a loaded
 * list or error, and returns the current list.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IEditBusinessIncomeTypeView extends IBaseView {

	String getShopId();

	void setIncomeTypeList(List<IncomeType> incomeTypeList);

	void onLoadError(NetWorkError error);

	List<IncomeType> getIncomeTypeList();

}
