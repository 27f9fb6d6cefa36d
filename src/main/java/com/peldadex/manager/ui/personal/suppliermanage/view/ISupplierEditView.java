/*
 * Contract for a supplier edit screen that hands back the Supplier being edited.
 */
package com.peldadex.manager.ui.personal.suppliermanage.view;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

public interface ISupplierEditView extends IBaseView {

	public Supplier getSupplier();
}
