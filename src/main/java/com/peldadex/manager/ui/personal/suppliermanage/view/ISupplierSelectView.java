/*
 * Declares the same two callbacks as the supplier manage view, rendering a Supplier list and a
 * permission flag, for a separate screen.
 */
package com.peldadex.manager.ui.personal.suppliermanage.view;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

import java.util.List;

public interface ISupplierSelectView extends ILoadDataBaseView {

	/** 渲染供应商列表 */
	public void renderSupplierList(List<Supplier> list);

	/** 更新权限码 */
	public void updateAuth(boolean hasAuth);
	
}
