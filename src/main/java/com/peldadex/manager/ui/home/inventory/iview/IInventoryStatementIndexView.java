/*
 * View contract for the shop list screen: either a list of shops or a network error.
 */
package com.peldadex.manager.ui.home.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IInventoryStatementIndexView extends IBaseView{

	public void onLoadError(NetWorkError error);

	public void onLoadShopList(List<Shop> shopList);

}
