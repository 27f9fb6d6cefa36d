/*
 * Contract for a paged shop search screen: the presenter reads the search key and shop id, renders
 * or appends results, and toggles load-more.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface ISearchShopView extends ILoadDataBaseView {

	String getSearchKey();

	void addMoreShopList(List<Shop> shopList);

	void renderShopList(List<Shop> shopList, boolean isSearch);

	String getShopId();

	void setCanLoadMore(boolean hasMore);
}
