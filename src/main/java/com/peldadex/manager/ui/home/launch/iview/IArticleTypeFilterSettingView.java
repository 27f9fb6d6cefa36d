/*
 * View callbacks that receive the article types and a set of filter strings, plus getters for the
 * filter action and store id the presenter needs.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;
import java.util.Set;

/**
 * P层与V层的相同方法进行抽离
 *
 */
public interface IArticleTypeFilterSettingView extends IBaseView{

	void onLoadArticleTypes(List<ArticleType> articleTypes);

	void onLoadFilter(Set<String> filters);

	/**
	 * 获取过滤的type
	 */
	String getFilterTypeAction();

	/**
	 * 获取选择的门店id
	 */
	String getStoreId();
}
