/*
 * Contract for a category article list spanning shops: the view supplies store, article type id
 * and name, and receives loaded articles.
 */
package com.peldadex.manager.ui.home.purchaseamount.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;

import java.util.List;

public interface IMultipleShopCategoryArticleFragmentView extends IBaseView{

	String getStoreId();

	void loadComplete(List<PurchaseAmountArticleInfo> data);

	String getArticleTypeId();

	String getArticleTypeName();


}
