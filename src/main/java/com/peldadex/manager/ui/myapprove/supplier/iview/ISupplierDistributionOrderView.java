/*
 * Extends the order detail view with distribution rows to show, the user's edits as a JSON string,
 * and an Integer from editZeroSize.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import com.peldadex.manager.bean.approve.SupplierDistributionOrderInfo;
import com.peldadex.manager.ui.myapprove.details.iview.IBaseOrderDetailView;

import java.util.List;

public interface ISupplierDistributionOrderView extends IBaseOrderDetailView {

	void setDetailView(List<SupplierDistributionOrderInfo> listData);

	String getEditJSONString();

	Integer editZeroSize();
}
