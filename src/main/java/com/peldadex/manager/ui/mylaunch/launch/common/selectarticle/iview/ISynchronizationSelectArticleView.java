/*
 * Deprecated contract with the same load callbacks as ISynchronizationSelectArticleBaseView, but
 * it names the position by id and name strings instead of a BasePosition and adds a date.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;

import java.util.List;

@Deprecated
public interface ISynchronizationSelectArticleView extends IBaseView {

	String getPositionId();

	String getPositionName();

	String getShopId();

	String getDate();

	int getApproveType();

	void onLoadArticleInfoComplete(List<SynchronizationArticleCategoryEntity> articleCategoryList);

	void onLoadError(NetWorkError error);

}
