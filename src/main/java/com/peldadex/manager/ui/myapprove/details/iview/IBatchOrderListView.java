package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.approve.BatchOrderGroup;

import java.util.List;

/**
 * Batch order list. renderDate receives orders already grouped, and the selected count arrives as
 * text.
 */
public interface IBatchOrderListView extends ILoadDataBaseView {
	
	/**
	 * 渲染数据列表
	 * @param groupList 经过分组的订单列表
	 */
	void renderDate(List<BatchOrderGroup> groupList);
	
	/**
	 * 设置选择单据数据 标题栏
	 * @param text
	 */
	void setSelectedNumView(String text);
	
	
	/**
	 * 获取报销单编号
	 * @return
	 */
	String getExpenseSn();
	
	/**
	 * 返回门店id
	 * @return
	 */
	String getShopId();
}
