/*
 * Loading view that renders supplier settle list data, exposes the selected range's start and end
 * dates and handles denied permission.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.supplier.SupplierSettleListResponse;

import java.util.Date;

public interface ISupplierSettleListView extends ILoadDataBaseView {
	void renderData(SupplierSettleListResponse.SupplierSettleListData data);

	Date getStartDate();

	Date getEndDate();

	void onPermissionDenied();
}
