/*
 * Defines what the create-reconciliation screen must offer its presenter: showing the chosen shop
 * and supplier, and supplying the approval type.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;

public interface ICreateSupplierReconcileView extends IBaseView {
	
	public void setShopView(Shop selectShop);

	public void setSupplierView(Supplier supplier);

	public int getApproveType();
}
