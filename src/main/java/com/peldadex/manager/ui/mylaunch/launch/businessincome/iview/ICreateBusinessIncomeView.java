/*
 * Contract the create-business-income presenter uses to read the screen's selected shop, date,
 * approve type and income periods, to reach the period content view, and to push back picks and
 * dialog closings.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.LaunchIncomeDuringContentView;

import java.util.List;

public interface ICreateBusinessIncomeView extends IBaseView {

	int getApproveType();
	
	LaunchIncomeDuringContentView getDuringView();
	
	void clearSelectShop();
	
	List<IncomeDuring> getSelectedIncomeDuring();

	void onSelectIncomeDuring(List<IncomeDuring> selectedIncomeDuring);

	Shop getSelectedShop();

	void onSelectShop(Shop shop);

	String getSelectedDate();	
	
	List<IncomeDuring> getIncomeDuring();
	
	void onSelectDate(String date);

	/**
	 * Called after every date or period dialog closes, whether confirmed or cancelled.
	 */
	void onDialogDismiss();
	
	
}
