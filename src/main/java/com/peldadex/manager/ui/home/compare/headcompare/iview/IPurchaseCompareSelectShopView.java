/*
 * Contract for the shop picker, which receives the shop list when more than one shop is returned.
 */
package com.peldadex.manager.ui.home.compare.headcompare.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface IPurchaseCompareSelectShopView extends ILoadDataBaseView{
	void setShopList(List<Shop> list);
}
