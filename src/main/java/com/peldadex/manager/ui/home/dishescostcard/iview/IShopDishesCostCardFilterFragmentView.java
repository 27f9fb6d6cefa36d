/*
 * Contract for the filter fragment, which supplies the shop id and receives either the filter
 * sections loaded for that shop or the network error.
 */
package com.peldadex.manager.ui.home.dishescostcard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishescostcard.DishesCostCardFilterSection;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IShopDishesCostCardFilterFragmentView extends IBaseView{

	String getShopId();
	
	void onLoadFilterComplete(List<DishesCostCardFilterSection> data);
	
	void onLoadError(NetWorkError error);
	
}
