package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;

/**
 * 门店申领
 *
 */
public interface ILeaveStorehouseView extends IBaseOrderDetailView {
	
	/**
	 * 返回商家详情显示界面
	 * @return
	 */
	ArticleDetailListView getArticleDetailListView();
	
	
	/**
	 * 返回编辑过的json字符串
	 * @return
	 */
	String getEditJSONString();
}
