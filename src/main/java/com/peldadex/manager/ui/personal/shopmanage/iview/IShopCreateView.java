package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;

/**
 * 添加店铺view接口
 *
 * 
 */
public interface IShopCreateView extends IBaseView {
	
	/**
	 * Shop filled from the form and read when submitting the create request.
	 */
	public Shop getShop();
	
}
