/*
 * The ordered list of center modules behind the sort screen, copied from the input. moveItem and
 * swapItem reorder it in place. removeItem remembers the removed module and its index.
 * undoLastRemoval puts that module back at the old index when the index still fits, and otherwise
 * at the end.
 */
package com.peldadex.manager.ui.home.modulecenter;

import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.ui.home.common.AbstractDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块中心排序列表的数据：拖动排序时在这里移动模块，getData按当前顺序返回
 */
public class ModuleDataProvider extends AbstractDataProvider<CenterModule> {

	private List<CenterModule> mData;
	// 最后一次删除的模块及其位置，供undoLastRemoval恢复
	private CenterModule mLastRemovedData;
	/**
	 * -1 marks "no usable index", which makes undo append at the end.
	 */
	private int mLastRemovedPosition = -1;

	public ModuleDataProvider(List<CenterModule> modules) {
		setData(modules);
	}

	/**
	 * 复制一份列表，clear和拖动不会改动调用者的列表
	 */
	public void setData(List<CenterModule> modules) {
		mData = new ArrayList<CenterModule>();
		if (modules != null) {
			mData.addAll(modules);
		}
	}

	public List<CenterModule> getData() {
		// Returns the live list, not a copy, so the result reflects later moves and can be edited
		// by the caller.
		return mData;
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CenterModule getItem(int index) {
		if (index < 0 || index >= getCount()) {
			throw new IndexOutOfBoundsException("index = " + index);
		}
		return mData.get(index);
	}

	@Override
	public void moveItem(int fromPosition, int toPosition) {
		if (fromPosition == toPosition) {
			return;
		}
		// Remove-then-add shifts the items in between; for example, moving index 0 to 2 in [A,B,C]
		// gives [B,C,A].
		final CenterModule item = mData.remove(fromPosition);
		mData.add(toPosition, item);
		// Reordering clears the remembered index but keeps the removed module, so a later undo
		// appends it at the end.
		mLastRemovedPosition = -1;
	}

	@Override
	public void removeItem(int position) {
		mLastRemovedData = mData.remove(position);
		mLastRemovedPosition = position;
	}

	@Override
	public int undoLastRemoval() {
		if (mLastRemovedData == null) {
			return -1;
		}
		int insertedPosition;
		// Example: removing index 1 from [A,B,C] leaves size 2, and undo reinserts at 1. Removing
		// index 2 leaves size 2, so the check fails and the module is appended, which lands at the
		// same index.
		if (mLastRemovedPosition >= 0 && mLastRemovedPosition < mData.size()) {
			insertedPosition = mLastRemovedPosition;
		} else {
			insertedPosition = mData.size();
		}
		mData.add(insertedPosition, mLastRemovedData);
		// Both fields are reset, so a second undo returns -1.
		mLastRemovedData = null;
		mLastRemovedPosition = -1;
		return insertedPosition;
	}

	@Override
	public void swapItem(int fromPosition, int toPosition) {
		if (fromPosition == toPosition) {
			return;
		}
		// Invalid indexes throw IndexOutOfBoundsException from get or set. A swap exchanges only
		// the two items and shifts nothing else.
		CenterModule from = mData.get(fromPosition);
		mData.set(fromPosition, mData.get(toPosition));
		mData.set(toPosition, from);
		mLastRemovedPosition = -1;
	}
}
