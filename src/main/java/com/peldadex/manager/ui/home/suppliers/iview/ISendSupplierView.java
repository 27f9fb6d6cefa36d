/*
 * Gives a presenter the LinearLayout that holds the supplier content.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import android.widget.LinearLayout;

public interface ISendSupplierView {
	
	/**
	 * 供应商内容View
	 * @return
	 */
	LinearLayout getSupplierContentView();
	
}
