/*
 * Base view that shows supplier settle search results along with a flag that says whether more can
 * be loaded.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.supplier.SupplierSettle;

import java.util.List;

public interface ISupplierSettleSearchView extends IBaseView {

	void renderSupplierSettleList(List<SupplierSettle> supplierList, boolean isCanLoadMore);

}
