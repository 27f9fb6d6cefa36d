package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

/**
 * 店铺列表dailog选择 数据view接口
 *
 */
public interface IShopDialogChoseView extends ILoadDataBaseView {

	/**
	 * Draws the shop list shown in the dialog for choosing.
	 */
	public void renderShopList(List<Shop> shopList);
	
}
