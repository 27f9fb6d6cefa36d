/*
 * View contract for the settings screen, receiving an update status value.
 */
package com.peldadex.manager.ui.personal.setting.iview;

import com.peldadex.manager.base.IBaseView;

public interface ISettingView extends IBaseView {
	void setUpdateStatus(int status);
}
