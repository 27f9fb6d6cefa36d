/*
 * Response wrapper for a supplier reconciliation order: data extends BaseOrder with a Supplier and
 * a list of SupplierAccountOrderGroup, each group holding SupplierAccountOrder entries.
 * formatDecimalPoint walks this two-level structure and rewrites the order total, each group
 * total, and each order's total and amount through StringUtils.getFormatMyLaunchedAmountString.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class SupplierReconcileDetailResponse extends BaseResponse {
	private SupplierReconcileDetailData data;

	public SupplierReconcileDetailData getData() {
		return data;
	}

	public void setData(SupplierReconcileDetailData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so instances require an enclosing SupplierReconcileDetailResponse.
	 */
	public class SupplierReconcileDetailData extends BaseOrder {
		private Supplier supplierModel;

		/**
		 * Public field that also has accessors, so code may assign it without going through the
		 * setter.
		 */
		public List<SupplierAccountOrderGroup> supplierAccountList;

		public List<SupplierAccountOrderGroup> getSupplierAccountList() {
			return supplierAccountList;
		}

		public void setSupplierAccountList(List<SupplierAccountOrderGroup> supplierAccountList) {
			this.supplierAccountList = supplierAccountList;
		}

		public Supplier getSupplierModel() {
			return supplierModel;
		}

		public void setSupplierModel(Supplier supplierModel) {
			this.supplierModel = supplierModel;
		}

		/**
		 * Mutates the data in place, working outward in: order total, then each group total, then
		 * each order inside the group. Both loops run without checks, so supplierAccountList and
		 * every group's getList() must be non-null before calling.
		 */
		public void formatDecimalPoint() {
			this.setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(amountTotal));
			for (SupplierAccountOrderGroup supplierAccountOrderGroup : supplierAccountList) {
				supplierAccountOrderGroup.setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(supplierAccountOrderGroup.getAmountTotal()));
				for (SupplierAccountOrder order : supplierAccountOrderGroup.getList()) {
					order.setAmountTotal(StringUtils.getFormatMyLaunchedAmountString(order.getAmountTotal()));
					order.setAmount(StringUtils.getFormatMyLaunchedAmountString(order.getAmount()));
				}
			}
		}

	}
}
