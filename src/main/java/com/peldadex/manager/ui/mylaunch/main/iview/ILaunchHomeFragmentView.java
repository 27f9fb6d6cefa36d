/*
 * Callbacks the presenter uses to push modules into the screen and end refreshing.
 */
package com.peldadex.manager.ui.mylaunch.main.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchManageModule;

import java.util.List;

public interface ILaunchHomeFragmentView extends IBaseView {

	void setDatas(List<LaunchManageModule> list);

	void onLoadFinish();
}
