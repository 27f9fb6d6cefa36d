/*
 * Contract for the purchase-warning shop list screen: the presenter hands it the sorted shops to
 * render.
 */
package com.peldadex.manager.ui.home.purchasewarning.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;

import java.util.List;

public interface IPurchaseWarningIndexView extends ILoadDataBaseView{
	/**
	 * 绑定数据
	 * @param shopExcessive
	 */
	void renderShopList(List<ShopPurchaseWarning> shopExcessive);
}
