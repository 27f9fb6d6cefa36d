/*
 * Response whose payload gives an integer edit flag, switchable shops, apply-type lists for
 * approval and for daily statements, and status tabs generated per approval module. canEditTab
 * turns the integer flag into a boolean for callers.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MyApproveDataListResponse extends BaseResponse {

	private MyApproveDataListResponseData data;

	public MyApproveDataListResponseData getData() {
		return data;
	}

	public void setData(MyApproveDataListResponseData data) {
		this.data = data;
	}

	public static class MyApproveDataListResponseData {
		private int editTab;//是否可以编辑， 1：是 0：否
		private List<Shop> shopList;//所有可切换门店
		private List<ApplyType> approveList;//拒绝和待审批
		private List<ApplyType> approveStatementList;//日结申请标签
		private List<ApproveStatusTab> tabList;//根据不同的审批模块，动态生成的审批状态标签（审批中，已通过....）

		public List<Shop> getShopList() {
			return shopList;
		}

		public void setShopList(List<Shop> shopList) {
			this.shopList = shopList;
		}

		public List<ApplyType> getApproveList() {
			return approveList;
		}

		public void setApproveList(List<ApplyType> approveList) {
			this.approveList = approveList;
		}

		public List<ApplyType> getApproveStatementList() {
			return approveStatementList;
		}

		public void setApproveStatementList(List<ApplyType> approveStatementList) {
			this.approveStatementList = approveStatementList;
		}

		public int getEditTab() {
			return editTab;
		}

		public void setEditTab(int editTab) {
			this.editTab = editTab;
		}

		/**
		 * True only when editTab is exactly 1. A value of 0, or any other value such as 2 or -1,
		 * gives false, and an unset field keeps the int default of 0, which also gives false.
		 */
		public boolean canEditTab() {
			return editTab == 1;
		}

		public List<ApproveStatusTab> getTabList() {
			return tabList;
		}

		public void setTabList(List<ApproveStatusTab> tabList) {
			this.tabList = tabList;
		}
	}
}
