/*
 * The group data source for multi-shop purchase amounts. The outer list holds articles, and each
 * article's getShopList holds its shop children. Reads check the indexes and throw
 * IndexOutOfBoundsException naming the bad index. Edits change the lists in place, creating a shop
 * list only when a child is added. A null list, whether overall or per article, counts as empty.
 */
package com.peldadex.manager.ui.home.purchaseamount;

import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.ui.home.suppliers.GroupDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 多门店进货额的物品分组数据：每个物品为一个分组，它在各门店的进货额为子项
 */
public class MultipleShopArticleGroupDataProvider extends GroupDataProvider<PurchaseAmountArticleInfo, ShopPurchaseAmount> {

	private List<PurchaseAmountArticleInfo> mData;

	public MultipleShopArticleGroupDataProvider(List<PurchaseAmountArticleInfo> data) {
		// The list is kept, not copied, so clear and the group edits change the caller's list too.
		// Null becomes a new empty list.
		mData = data == null ? new ArrayList<PurchaseAmountArticleInfo>() : data;
	}

	public void setData(List<PurchaseAmountArticleInfo> data) {
		mData = data == null ? new ArrayList<PurchaseAmountArticleInfo>() : data;
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildCount(int groupItemPosition) {
		// An article with a null shop list has zero children. An invalid group index throws from
		// getGroupItem.
		List<ShopPurchaseAmount> list = getGroupItem(groupItemPosition).getShopList();
		return list == null ? 0 : list.size();
	}

	@Override
	public PurchaseAmountArticleInfo getGroupItem(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
		}
		return mData.get(groupPosition);
	}

	@Override
	public ShopPurchaseAmount getChildItem(int groupPosition, int childPosition) {
		List<ShopPurchaseAmount> list = getGroupItem(groupPosition).getShopList();
		// With a null shop list every child index throws, including 0.
		if (list == null || childPosition < 0 || childPosition >= list.size()) {
			throw new IndexOutOfBoundsException("childPosition = " + childPosition);
		}
		return list.get(childPosition);
	}

	@Override
	public void removeGroupItem(int groupPosition) {
		// There is no bounds check here; an invalid index throws from List.remove.
		mData.remove(groupPosition);
	}

	@Override
	public void removeChildItem(int groupPosition, int childPosition) {
		List<ShopPurchaseAmount> list = getGroupItem(groupPosition).getShopList();
		if (list != null) {
			// A null shop list is ignored, but a bad index on an existing list throws.
			list.remove(childPosition);
		}
	}

	@Override
	public void addGroupItem(int groupPosition, PurchaseAmountArticleInfo group) {
		mData.add(groupPosition, group);
	}

	@Override
	public void addChildItem(int groupPosition, int childPosition, ShopPurchaseAmount child) {
		PurchaseAmountArticleInfo group = getGroupItem(groupPosition);
		// The shop list is created on demand so the first add works. childPosition must lie
		// between 0 and the current size.
		if (group.getShopList() == null) {
			group.setShopList(new ArrayList<ShopPurchaseAmount>());
		}
		group.getShopList().add(childPosition, child);
	}

	@Override
	public void clearChildren(int groupPosition) {
		List<ShopPurchaseAmount> list = getGroupItem(groupPosition).getShopList();
		if (list != null) {
			list.clear();
		}
	}

	@Override
	public void clear() {
		// Clears the held list itself, which may be the list the caller passed in.
		mData.clear();
	}
}
