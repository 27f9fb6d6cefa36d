/*
 * Gives a presenter the two layout containers it fills, detail rows and warehouse title entries,
 * plus the order type.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import android.widget.LinearLayout;

import com.peldadex.manager.base.IBaseView;

public interface ISendSupplierNewView extends IBaseView {
	/**返回普通详情List*/
	public LinearLayout getAllContainerView();

	/**返回标题左侧List*/
	public LinearLayout getListTitleWarehouseView();
	
	public int getOrderType();
}
