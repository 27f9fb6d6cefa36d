package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;

/**
 * 店铺信息view接口
 *
 */
public interface IShopInfoView extends IBaseView {

	
	public Shop getShop();

	/**
	 * Draws the shop passed in, which may differ from getShop.
	 */
	public void renderShopInfo(Shop shop);
	
}
