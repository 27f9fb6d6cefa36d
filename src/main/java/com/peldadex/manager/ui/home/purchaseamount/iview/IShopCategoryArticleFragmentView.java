/*
 * Contract for one shop's category article list: the view supplies store and article type ids and
 * receives the loaded articles.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;

import java.util.List;

public interface IShopCategoryArticleFragmentView extends IBaseView{

	String getStoreId();

	void loadComplete(List<PurchaseAmountArticleInfo> data);

	String getArticleTypeId();

}
