/*
 * Callbacks the store-transfer presenter uses to render the source shop, business date, target
 * shop and article list, and to read the approve type that picks the submit URL.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Shop;

import java.util.Date;
import java.util.List;

public interface ICreateStoreTransferView extends IBaseView {
	void setShopView(Shop shop);
	
	void setDateView(Date date);
	
	void setToShopView(Shop toShop);
	
	void setArticleListView(List<ArticleInfo> articleList);

	int getApproveType();
}
