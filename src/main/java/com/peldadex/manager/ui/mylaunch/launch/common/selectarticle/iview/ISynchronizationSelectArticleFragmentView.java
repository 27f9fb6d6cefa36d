/*
 * Contract implemented by SynchronizationSelectArticleFragment: the presenter reads category,
 * approve type and shop from it and hands the loaded articles back through loadComplete.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

public interface ISynchronizationSelectArticleFragmentView extends IBaseView {

	void loadComplete(List<LaunchArticleInfo> articleInfoList);

	String getArticleCategoryId();

	int getApproveType();

	String getShopId();

}
