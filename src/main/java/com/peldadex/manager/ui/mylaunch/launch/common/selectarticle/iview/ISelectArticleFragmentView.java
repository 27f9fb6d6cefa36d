/*
 * Contract for one category page of article selection: supplies category, approve type and shop,
 * and receives that category's articles via loadComplete.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

public interface ISelectArticleFragmentView extends IBaseView {

	void loadComplete(List<LaunchArticleInfo> articleInfoList);

	String getArticleCategoryId();

	int getApproveType();

	String getShopId();

}
