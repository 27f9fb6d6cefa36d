/*
 * Contract for the add-inventory screen: supplies shop and approve type, and receives the loaded
 * category list, a finish signal, or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface IAddInventoryArticleView extends IBaseView {

	String getShopId();

	int getApproveType();

	void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList);

	void onLoadFinish();

	void onLoadError(NetWorkError error);

}
