/*
 * Contract that SupplierSettleStatusFragment fulfils: render status data, expose the range dates,
 * report through isActive whether it is still attached, and handle denied permission.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.supplier.SupplierSettleStatusResponse;

import java.util.Date;

public interface ISupplierSettleStatusView extends ILoadDataBaseView {
	void renderData(SupplierSettleStatusResponse.SupplierSettleStatusData data);

	Date getStartDate();

	Date getEndDate();

	boolean isActive();

	void onPermissionDenied();
}
