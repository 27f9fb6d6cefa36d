/*
 * Shared contract for synchronization selection screens: supplies a BasePosition, shop and approve
 * type, and receives the synchronization category list or a NetWorkError;
 * ISelectInventoryArticleView extends it.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;

import java.util.List;

public interface ISynchronizationSelectArticleBaseView extends IBaseView {

	BasePosition getPosition();

	String getShopId();

	int getApproveType();

	void onLoadArticleInfoComplete(List<SynchronizationArticleCategoryEntity> articleCategoryList);

	void onLoadError(NetWorkError error);
}
