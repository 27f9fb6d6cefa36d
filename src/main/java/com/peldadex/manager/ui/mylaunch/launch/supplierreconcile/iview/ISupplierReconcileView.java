/*
 * Defines the reconciliation list screen's callbacks: rendering order groups, showing the overall
 * and selected totals, the select-all state, the invoice date and a denied permission, and reading
 * back the chosen date range.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;

import java.util.Date;
import java.util.List;

public interface ISupplierReconcileView extends ILoadDataBaseView {

	public void renderData(List<SupplierAccountOrderGroup> groups);

	public void setTotalAmountView(String allTotalAmount);

	public void setSelectView(boolean isSelectAll);

	public void setSelectTotalAmountView(String selectTotalAmount);

	public void resetDate();

	public void onPermissionDenied();

	public void setInvoiceDate(Date date);

	public Date getEndDate();

	public Date getStartDate();
}
