/*
 * Serves the batch document list as groups and their article children, both looked up by position
 * with range checks that throw IndexOutOfBoundsException. It only reads and clears; setData swaps
 * the whole group list at once.
 */
package com.peldadex.manager.ui.myapprove.details;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.BatchOrderGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量单据列表的数据源：每个BatchOrderGroup为一组(分组标题或单据)，其物品列表为子项。
 */
public class BatchOrderGroupDataProvider {

	/**
	 * Never null, since the constructor and setData both replace null with an empty list.
	 */
	private List<BatchOrderGroup> mData;

	/**
	 * 为null时以空列表代替，非null的列表直接使用不复制
	 */
	public BatchOrderGroupDataProvider(List<BatchOrderGroup> data) {
		mData = data == null ? new ArrayList<BatchOrderGroup>() : data;
	}

	public void setData(List<BatchOrderGroup> data) {
		mData = data == null ? new ArrayList<BatchOrderGroup>() : data;
	}

	public int getGroupCount() {
		return mData.size();
	}

	/**
	 * 分组标题或没有物品列表的组没有子项
	 */
	public int getChildCount(int groupPosition) {
		List<ArticleInfo> children = getGroupItem(groupPosition).getArticleList();
		// Counts 0 when the article list is null instead of failing.
		return children == null ? 0 : children.size();
	}

	public BatchOrderGroup getGroupItem(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
		}
		return mData.get(groupPosition);
	}

	public ArticleInfo getChildItem(int groupPosition, int childPosition) {
		List<ArticleInfo> children = getGroupItem(groupPosition).getArticleList();
		// With a null article list every child position is out of range, including 0.
		if (children == null || childPosition < 0 || childPosition >= children.size()) {
			throw new IndexOutOfBoundsException("childPosition = " + childPosition);
		}
		return children.get(childPosition);
	}

	public void clear() {
		// Empties the held list in place, which is the same list the caller passed in.
		mData.clear();
	}
}
