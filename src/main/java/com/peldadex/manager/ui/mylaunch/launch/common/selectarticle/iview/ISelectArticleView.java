/*
 * Contract for the article selection screen: supplies shop and approve type, and receives
 * categories, a finish signal, or an error message as a plain string.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface ISelectArticleView extends IBaseView {

	String getShopId();

	void onLoadArticleInfoComplete(List<ArticleCategoryEntity> articleCategoryList);

	void onLoadFinish();

	void onLoadError(String errorMessage);

	int getApproveType();

}
