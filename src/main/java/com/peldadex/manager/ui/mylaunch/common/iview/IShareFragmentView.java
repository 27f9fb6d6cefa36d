/*
 * Callbacks the share presenter uses to report SMS send success or failure.
 */
package com.peldadex.manager.ui.mylaunch.common.iview;

import com.peldadex.manager.base.IBaseView;

public interface IShareFragmentView extends IBaseView {

	public void onSendSmsSuccess();
	
	public void onSendSmsFailed();
	
}
