/*
 * Contract for a business-situation detail screen: it supplies a shop id and an expense number,
 * and receives either the loaded BusinessSituationOrder or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.BusinessSituationOrder;
import com.peldadex.manager.http.error.NetWorkError;

public interface IBusinessSituationDetailView extends IBaseView {

	public String getShopId();
	
	public String getExpenseNo();
	
	public void setBusinessSituationOrderInfo(BusinessSituationOrder order);
	
	public void onLoadError(NetWorkError error);
	
}
