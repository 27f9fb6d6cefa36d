/*
 * Loading view for a supplier-choosing dialog; it adds a single callback that renders the list.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierDialogChoseView extends ILoadDataBaseView {

	/** 显示供应商列表 */
	void renderSupplierList(List<Supplier> supplierList);

}
