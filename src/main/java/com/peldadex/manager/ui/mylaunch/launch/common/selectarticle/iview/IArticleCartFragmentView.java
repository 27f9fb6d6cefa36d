/*
 * Contract for the article cart page: supplies approve type and shop, and receives the cart's
 * articles through loadComplete.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.List;

public interface IArticleCartFragmentView extends IBaseView {

	void loadComplete(List<LaunchArticleInfo> articleInfoList);

	int getApproveType();

	String getShopId();

}
