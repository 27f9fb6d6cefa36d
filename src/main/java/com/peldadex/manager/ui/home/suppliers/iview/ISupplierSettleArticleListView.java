/*
 * Loading view that renders settle article data, exposes the start and end of the selected date
 * range and handles denied permission.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.supplier.SupplierSettleArticlesResponse;

import java.util.Date;

public interface ISupplierSettleArticleListView extends ILoadDataBaseView {
	void renderData(SupplierSettleArticlesResponse.SupplierSettleArticlesDate supplierSettleArticlesDate);

	Date getStartDate();

	Date getEndDate();

	void onPermissionDenied();
}
