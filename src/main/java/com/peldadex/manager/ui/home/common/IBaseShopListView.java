/*
 * View contract for shop-list screens: the base load-data view plus a callback that receives the
 * loaded shops.
 */
package com.peldadex.manager.ui.home.common;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface IBaseShopListView extends ILoadDataBaseView {

	void renderShopList(List<Shop> shopList);

}
