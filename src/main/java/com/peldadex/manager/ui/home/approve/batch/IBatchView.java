package com.peldadex.manager.ui.home.approve.batch;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Order;

import java.util.List;

/**
 * View contract for BatchPresenter. updateItem follows a single toggle, updateAllItemView follows
 * select-all, and setAddTextView receives the count of selected ids.
 */
public interface IBatchView extends ILoadDataBaseView {

	/**
	 * 设置所有选中是否显示
	 * 
	 * @param isShow
	 *            true:显示 false:不显示
	 */
	public void setAllSelectedIsShow(boolean isShow);

	/**
	 * 设置数据
	 * 
	 * @param mList
	 */
	public void setBatchDataList(List<Order> mList);

	/**
	 * 设置添加多少数量
	 * 
	 * @param num
	 */
	public void setAddTextView(int num);

	/**
	 * 更新所有的Item
	 */
	public void updateAllItemView();

	/**
	 * 更新单个Item
	 * 
	 * @param position
	 */
	public void updateItem(int position);
}
