/*
 * View contract for UserInfoPresenter, adding an update-status callback.
 */
package com.peldadex.manager.ui.personal.main.iview;

import com.peldadex.manager.base.IBaseView;

public interface IUserInfoView extends IBaseView {
	/**
	 * 设置更新信息
	 */
	public void setUpdateStatus(int updateStatus);
}
