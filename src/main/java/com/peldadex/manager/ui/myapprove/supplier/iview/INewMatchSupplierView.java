/*
 * Contract for the supplier-picking screen: it renders supplier groups, reports the order type,
 * shows selection-count and action texts, and receives the supplier the user picks.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface INewMatchSupplierView extends ILoadDataBaseView {
	public void renderDate(List<MatchSupplierGroup> supplierList);

	int getOrderType();

	void setSelectedNumView(String text);

	void setOperaView(String text);

	void onSelectSupplier(Supplier mSelectedSupplier);
}
