package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

/**
 * 店铺列表view接口
 *
 */
public interface IShopListView extends ILoadDataBaseView {

	/**
	 * Draws the given store list, which replaces what is shown.
	 */
	public void renderStoreList(List<Shop> storeList);

}
