/*
 * Exposes the container for chosen suppliers, plus setters for the selected article count and the
 * action-button text.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import android.widget.LinearLayout;

public interface IMatchSupplierView {

	public LinearLayout getSelectedSupplierView();


	public void setSelectedArticleCount(int selectedNum);

	void setOperationButtonStr(String text);
}
