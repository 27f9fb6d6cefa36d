/*
 * Contract through which ArticleCartPresenter hands back the type-sorted cart list and reads the
 * approval type and store id used when saving a list.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleInfo;

import java.util.List;

public interface IArticleCartView extends IBaseView{

	/**
	 * 设置数据
	 * @param articleInfoList
	 */
	void setArticleInfo(List<ArticleInfo> articleInfoList);

	/**
	 * 获取审批类型
	 */
	int getApproveType();

	/**
	 * 获取选择的门店id
	 */
	String getStoreId();
}
