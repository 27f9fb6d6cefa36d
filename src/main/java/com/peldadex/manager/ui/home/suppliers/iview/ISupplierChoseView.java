/*
 * Loading view contract for a supplier picker. Callers push the list, flip the mode flag, mark one
 * supplier as the self entry and set the confirm button's text.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierChoseView extends ILoadDataBaseView {

	/** 显示供应商列表 */
	void renderSupplierList(List<Supplier> supplierList);

	/** 切换查看模式 */
	void changeViewMode(boolean isScoreChose);

	/** 选中自身供应商 */
	void renderSelfSupplier(Supplier selfSupplier);

	/** 设置确认按钮状态 */
	void setConfirmView(String text);

}
