/*
 * Base view that shows supplier search results along with a flag that says whether more can be
 * loaded.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierSearchView extends IBaseView {

	void renderSupplierList(List<Supplier> supplierList, boolean isCanLoadMore);

}
