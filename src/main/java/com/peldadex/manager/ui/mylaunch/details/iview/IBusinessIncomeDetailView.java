/*
 * Contract for a business-income detail screen: BusinessIncomeDetailPersenter sends its expense
 * number and shop id as request parameters, then passes back the loaded order or the NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.BussinessIncomeOrder;
import com.peldadex.manager.http.error.NetWorkError;

public interface IBusinessIncomeDetailView extends IBaseView {

	public String getShopId();
	
	public String getExpenseNo();
	
	public void setBusinessIncomeOrderInfo(BussinessIncomeOrder order);
	
	public void onLoadError(NetWorkError error);
	
}
