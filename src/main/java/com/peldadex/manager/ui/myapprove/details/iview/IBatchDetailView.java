package com.peldadex.manager.ui.myapprove.details.iview;

import android.widget.LinearLayout;

/**
 * Batch approval detail page. Order views are placed in the parent view returned by getContainer.
 */
public interface IBatchDetailView  {
	
	/**
	 * 设置title顶部标题
	 * @param title 标题
	 */
	void setPageTitle(String title);
	
	/**
	 * 订单列表展示父view
	 * @return
	 */
	LinearLayout getContainer();
	
	/**
	 * 设置单据数目
	 * @param count
	 */
	void setOderNumber(int count);
	
	/**
	 * 右上角展示选择可修改菜单
	 * @param isMore true 显示选择 修改 false显示更多
	 */
	void setRightTitle(boolean isMore);
	
	/**
	 * 下一步按钮隐藏
	 * @param isHide
	 */
	void setNextSetpViewHide(boolean isHide);
}
