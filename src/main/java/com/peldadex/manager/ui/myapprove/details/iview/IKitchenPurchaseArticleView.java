package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.ui.myapprove.commonview.ArticleDetailListView;

/**
 * 供应链订单  厨房采购单
 *
 */
public interface IKitchenPurchaseArticleView extends IBaseOrderDetailView{
	
	/**
	 * 返回贯通商品显示界面
	 * @return
	 */
	ArticleDetailListView getArticleDetailListView();
	
	
	/**
	 * 返回编辑过的json字符串
	 * @return
	 */
	String getEditJSONString();
}
