/*
 * Serves grouped position data to a two-level list, where each group in the held list is a header
 * and its getList entries are the children. Every count and lookup reads the same list, which is
 * kept by reference, so changes the caller makes to it, or that clear makes, are seen on both
 * sides.
 */
package com.peldadex.manager.ui.mylaunch.common;

import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.BasePositionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置选择列表的数据源：每个BasePositionGroup是一个分组，其list是分组下的位置
 */
public class BasePositionDataProvider {

	private List<BasePositionGroup> mData;

	public BasePositionDataProvider(List<BasePositionGroup> data) {
		// A null argument becomes a fresh empty list, so the counting methods never dereference
		// null.
		mData = data == null ? new ArrayList<BasePositionGroup>() : data;
	}

	public void setData(List<BasePositionGroup> data) {
		mData = data == null ? new ArrayList<BasePositionGroup>() : data;
	}

	public boolean isEmpty() {
		return getGroupCount() == 0;
	}

	public int getGroupCount() {
		return mData.size();
	}

	public int getChildCount(int groupPosition) {
		List<BasePosition> children = getGroupItem(groupPosition).getList();
		return children == null ? 0 : children.size();
	}

	public BasePositionGroup getGroupItem(int groupPosition) {
		// Out-of-range indices throw instead of returning null. getChildCount and getChildItem
		// both go through this check.
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
		}
		return mData.get(groupPosition);
	}

	public BasePosition getChildItem(int groupPosition, int childPosition) {
		List<BasePosition> children = getGroupItem(groupPosition).getList();
		// A group whose list is null reports zero children, and any child index into it throws
		// here.
		if (children == null || childPosition < 0 || childPosition >= children.size()) {
			throw new IndexOutOfBoundsException("childPosition = " + childPosition);
		}
		return children.get(childPosition);
	}

	public void clear() {
		mData.clear();
	}
}
