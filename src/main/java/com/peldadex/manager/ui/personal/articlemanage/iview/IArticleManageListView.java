/*
 * The view contract for the article management list: it supplies the shop id, name, shop and
 * permission. It receives the category list, load errors, a finish signal and a permission
 * callback that takes a phone-update-validation flag.
 */
package com.peldadex.manager.ui.personal.articlemanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface IArticleManageListView extends IBaseView {

	String getShopId();

	Shop getShop();

	void handlePermission(boolean isOpenPhoneUpdateValidate);

	void onLoadArticleInfoComplete(List<ArticleCategoryEntity> list);

	void onLoadError(NetWorkError error);

	void onLoadFinish();

	boolean hasPermission();

	String getShopName();
}
