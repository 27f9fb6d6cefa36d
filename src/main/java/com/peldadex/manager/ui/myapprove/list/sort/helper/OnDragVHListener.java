/*
 * Callbacks for when a dragged item is selected and when its drag ends.
 */
package com.peldadex.manager.ui.myapprove.list.sort.helper;

public interface OnDragVHListener {

	/**
	 * Item被选中时触发
	 */
	void onItemSelected();

	/**
	 * Item拖拽结束时触发
	 */
	void onItemFinish();

}
