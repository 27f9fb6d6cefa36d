/*
 * Base view that draws a supplier's basic details and reports the shop id it is showing data for.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.supplier.Supplier;

public interface ISupplierSettleDetailView extends IBaseView {

	/**
	 * 初始化供应商基本信息
	 */
	 void renderSupplierDetail(Supplier supplier);

	/**
	 * 获取门店
	 */
	 String getShopId();

}
