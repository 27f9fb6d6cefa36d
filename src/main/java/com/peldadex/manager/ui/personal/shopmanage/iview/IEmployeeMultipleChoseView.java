package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.http.error.NetWorkError;

/**
 * 人员选择列表view接口
 *
 */
public interface IEmployeeMultipleChoseView extends IEmployeeChoseView {

	/**
	 * true switches to multiple choice, and false returns to single.
	 */
	public void changeViewMode(boolean isMultiple);
	
	public void setConfirmView(String text);
	
	public void onLoading();
	
	public void onLoadError(NetWorkError error);
}
