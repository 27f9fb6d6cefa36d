package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;

import java.util.List;

/**
 * Contract for searching purchase prices within one store; results come back through
 * searchComplete.
 */
public interface ISearchArticlePurchasePriceView extends IBaseView {
	public String getStoreId();

	public void searchComplete(List<ArticlePurchasePriceEntity> articlePurchasePriceList);

}
