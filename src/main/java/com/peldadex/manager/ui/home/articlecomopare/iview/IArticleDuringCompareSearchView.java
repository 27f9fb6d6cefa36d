package com.peldadex.manager.ui.home.articlecomopare.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.articleduringcompare.ArticleDuringCompareInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * 各门店商品时段同比统计 搜索接口 搜索时段 加载更多
 */
public interface IArticleDuringCompareSearchView extends IBaseView {

	/**
	 * 请求列表错误
	 */
	public void onLoadError(NetWorkError netWorkError);

	/**
	 * 根据筛选条件，显示结果
	 */
	public void setArticleList(List<ArticleDuringCompareInfo> articleList);

	/**
	 * 根据筛选条件，显示更多结果
	 */
	public void setMoreArticleList(List<ArticleDuringCompareInfo> articleList);

	/**
	 * 获取筛选时段的类型
	 */
	public int getFilterId();

	/**
	 * 当前门店的id
	 */
	public String getShopId();
	
	/**
	 * 当前门店的name
	 */
	public String getShopName();
	
	/**
	 * 获取搜索的关键字
	 */
	public String getSearchWord();
	
	/**
	 * 搜索开始
	 */
	public void onSearchStart();
	
	/**
	 * 搜索结束
	 */
	public void onSearchFinish();

}
