/*
 * Contract for synchronization article search: supplies position name, store and approve type, and
 * receives matching LaunchArticleInfo results through searchComplete.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

public interface ISynchronizationSearchArticleView extends IBaseView {

	String getPositionName();

	String getStoreId();

	void searchComplete(List<LaunchArticleInfo> articleList);

	int getApproveType();

}
