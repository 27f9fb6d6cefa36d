/*
 * Contract for the store transfer selection screen: supplies shop and approve type, and receives
 * categories, a finish signal, or a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface ISelectStoreTransferArticleView extends IBaseView {

	String getShopId();

	void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList);

	void onLoadFinish();

	void onLoadError(NetWorkError error);

	int getApproveType();

}
