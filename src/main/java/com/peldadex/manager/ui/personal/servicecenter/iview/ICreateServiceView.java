/*
 * Contract for the new service request screen: CreateServicePresenter pushes the chosen shop,
 * date, question options and hint into it, and reads the phone and reason back out when
 * submitting.
 */
package com.peldadex.manager.ui.personal.servicecenter.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.base.BaseOption;
import com.peldadex.manager.bean.personal.ServiceOption;
import com.peldadex.manager.bean.shop.Shop;

import java.util.Date;
import java.util.List;

public interface ICreateServiceView extends IBaseView {

	void setShopView(Shop shop);

	void setDateView(Date date);

	void setOptionListView(List<ServiceOption> optionList);

	void setQuestionHint(BaseOption option);

	String getPhone();

	String getReason();
	
	
}
