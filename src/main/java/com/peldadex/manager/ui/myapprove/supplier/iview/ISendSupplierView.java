/*
 * Exposes the single layout container that a presenter fills with supplier rows.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import android.widget.LinearLayout;

public interface ISendSupplierView {
	/**返回List*/
	public LinearLayout getSupplierContentView();
}
