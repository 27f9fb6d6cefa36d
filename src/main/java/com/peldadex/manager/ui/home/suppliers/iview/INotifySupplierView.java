/*
 * Base view callbacks that report whether sending an SMS succeeded or failed.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import com.peldadex.manager.base.IBaseView;

public interface INotifySupplierView extends IBaseView {

	void onSendSmsSuccess();

	void onSendSmsFailed();

}
