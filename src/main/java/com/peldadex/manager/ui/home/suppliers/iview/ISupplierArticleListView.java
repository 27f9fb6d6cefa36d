/*
 * Loading view that renders supplier settle list data and exposes the start and end dates of the
 * selected range.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.supplier.SupplierSettleListResponse;

import java.util.Date;

public interface ISupplierArticleListView extends ILoadDataBaseView {

	void renderData(SupplierSettleListResponse.SupplierSettleListData data);

	Date getStartDate();

	Date getEndDate();
}
