/*
 * Indexes a two-level list of inventory positions by group and child number for an expandable
 * list. Every lookup is bounds-checked: counts fall back to 0 and items fall back to null instead
 * of throwing.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory;

import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryPositionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点位置选择列表的数据源：每个InventoryPositionGroup是一个分组，其list是分组下的盘点位置。
 * 越界的位置返回null，调用方据此忽略点击。
 */
public class InventoryPositionDataProvider {

	private List<InventoryPositionGroup> mData;

	public InventoryPositionDataProvider(List<InventoryPositionGroup> data) {
		// Null becomes an empty list so the counts never throw; a non-null list is kept by
		// reference, so clear() empties the caller's list too.
		mData = data == null ? new ArrayList<InventoryPositionGroup>() : data;
	}

	public void setData(List<InventoryPositionGroup> data) {
		mData = data == null ? new ArrayList<InventoryPositionGroup>() : data;
	}

	public int getGroupCount() {
		return mData.size();
	}

	public int getChildCount(int groupPosition) {
		InventoryPositionGroup group = getGroupItem(groupPosition);
		// A group whose list is null counts as having no children.
		if (group == null || group.getList() == null) {
			return 0;
		}
		return group.getList().size();
	}

	public InventoryPositionGroup getGroupItem(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return null;
		}
		return mData.get(groupPosition);
	}

	public InventoryPosition getChildItem(int groupPosition, int childPosition) {
		if (childPosition < 0 || childPosition >= getChildCount(groupPosition)) {
			return null;
		}
		return getGroupItem(groupPosition).getList().get(childPosition);
	}

	public void clear() {
		mData.clear();
	}
}
