package com.peldadex.manager.ui.myapprove.list.sort.helper;

/**
 * Reports one drag step so the data at both positions can be swapped.
 */
public interface OnItemMoveListener {
	/**
	 * 数据交换
	 * 
	 * @param fromPosition
	 * @param toPosition
	 */
	void onItemMove(int fromPosition, int toPosition);

}
