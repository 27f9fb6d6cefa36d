/*
 * Holds supplier settlement data as a two-level list for an expandable view: each GroupSet is one
 * date with its total and its orders, each ChildSet one order with its settled flag. Group lookups
 * check the range and throw IndexOutOfBoundsException, and every child operation first resolves
 * its group that way. A group whose order list is null reads as having no children until
 * addChildItem creates the list. These methods notify no adapter, so callers refresh afterwards.
 */
package com.peldadex.manager.ui.home.suppliers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 供应商结算状态的分组数据：每个日期为一个分组，当日的单据及其结算状态为子项
 */
public class SupplierSettleGroupDataProvider extends GroupDataProvider<SupplierSettleGroupDataProvider.GroupSet, SupplierSettleGroupDataProvider.ChildSet> {

	/**
	 * Never null: the constructor and setData both replace null with an empty list, so the count
	 * methods need no null check.
	 */
	private List<GroupSet> mData;

	public SupplierSettleGroupDataProvider(List<GroupSet> data) {
		// A non-null list is kept by reference, so clear, remove and add edit the caller's list.
		mData = data == null ? new ArrayList<GroupSet>() : data;
	}

	public void setData(List<GroupSet> data) {
		mData = data == null ? new ArrayList<GroupSet>() : data;
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildCount(int groupItemPosition) {
		List<ChildSet> list = getGroupItem(groupItemPosition).getList();
		// A group whose list is null counts as 0 children rather than failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public GroupSet getGroupItem(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
		}
		return mData.get(groupPosition);
	}

	@Override
	public ChildSet getChildItem(int groupPosition, int childPosition) {
		List<ChildSet> list = getGroupItem(groupPosition).getList();
		// With a null list every child position is rejected, including 0; on a list of size 3,
		// position 3 is rejected too.
		if (list == null || childPosition < 0 || childPosition >= list.size()) {
			throw new IndexOutOfBoundsException("childPosition = " + childPosition);
		}
		return list.get(childPosition);
	}

	@Override
	public void removeGroupItem(int groupPosition) {
		// No range check of its own; a bad position gets the IndexOutOfBoundsException of
		// List.remove.
		mData.remove(groupPosition);
	}

	@Override
	public void removeChildItem(int groupPosition, int childPosition) {
		List<ChildSet> list = getGroupItem(groupPosition).getList();
		if (list != null) {
			// The int argument selects List.remove(int), so this removes by position, not by
			// object; a null list is left as is.
			list.remove(childPosition);
		}
	}

	@Override
	public void addGroupItem(int groupPosition, GroupSet group) {
		mData.add(groupPosition, group);
	}

	@Override
	public void addChildItem(int groupPosition, int childPosition, ChildSet child) {
		GroupSet group = getGroupItem(groupPosition);
		// Creates the list on the first insert, so an order can be added to a group that had none;
		// childPosition must lie in 0..size.
		if (group.getList() == null) {
			group.setList(new ArrayList<ChildSet>());
		}
		group.getList().add(childPosition, child);
	}

	@Override
	public void clearChildren(int groupPosition) {
		List<ChildSet> list = getGroupItem(groupPosition).getList();
		if (list != null) {
			list.clear();
		}
	}

	@Override
	public void clear() {
		mData.clear();
	}

	/**
	 * 一个日期的单据
	 */
	public static class GroupSet implements Serializable {
		/** 日期 */
		private String date;
		/** 当日单据的总金额 */
		private String amount;
		/** 单据 */
		private List<ChildSet> list;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public List<ChildSet> getList() {
			return list;
		}

		public void setList(List<ChildSet> list) {
			this.list = list;
		}
	}

	/**
	 * 一张单据及其结算状态
	 */
	public static class ChildSet implements Serializable {
		/** 单号 */
		private String orderSn;
		/** 金额 */
		private String amount;
		/** 是否已结算 */
		private boolean settled;

		public String getOrderSn() {
			return orderSn;
		}

		public void setOrderSn(String orderSn) {
			this.orderSn = orderSn;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public boolean isSettled() {
			return settled;
		}

		public void setSettled(boolean settled) {
			this.settled = settled;
		}
	}
}
