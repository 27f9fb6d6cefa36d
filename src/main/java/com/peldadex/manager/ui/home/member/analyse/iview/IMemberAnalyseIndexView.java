/*
 * Member-analysis index view contract: extends the shared load-data view and also accepts the list
 * of branch shops.
 */
package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface IMemberAnalyseIndexView extends ILoadDataBaseView {
	/**
	 * 设置分店列表
	 * @param data
	 */
	void setShopList(List<Shop> data);
}
