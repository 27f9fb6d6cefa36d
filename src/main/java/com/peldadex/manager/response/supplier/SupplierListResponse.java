/*
 * Carries three groups of suppliers in the static nested SupplierListData: a recentUseList, a full
 * supplierList and a single selfPublished Supplier. The holder is attached to the response with
 * setData.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierListResponse extends BaseResponse {
	public SupplierListData data;

	public SupplierListData getData() {
		return data;
	}

	public void setData(SupplierListData data) {
		this.data = data;
	}

	public static class SupplierListData {

		public List<Supplier> recentUseList;
		public List<Supplier> supplierList;
		/**
		 * A single Supplier rather than a list. It stays null unless the payload sets it, so
		 * callers should check before use.
		 */
		public Supplier selfPublished;

		public List<Supplier> getRecentUseList() {
			return recentUseList;
		}

		public void setRecentUseList(List<Supplier> recentUseList) {
			this.recentUseList = recentUseList;
		}

		public List<Supplier> getSupplierList() {
			return supplierList;
		}

		public void setSupplierList(List<Supplier> supplierList) {
			this.supplierList = supplierList;
		}

		public Supplier getSelfPublished() {
			return selfPublished;
		}

		public void setSelfPublished(Supplier selfPublished) {
			this.selfPublished = selfPublished;
		}
	}
}
