/*
 * Contract for a supplier list screen that loads data, renders a list of Supplier objects and
 * shows whether permission is held.
 */
package com.peldadex.manager.ui.personal.suppliermanage.view;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierManageView extends ILoadDataBaseView {

	/** 渲染供应商列表 */
	public void renderSupplierList(List<Supplier> list);

	/** 更新权限码 */
	public void updateAuth(boolean hasAuth);
	
}
