/*
 * Callbacks the presenter uses to push the module list and the load outcome back to the screen.
 * The presenter calls setDatas before onLoadFinish, so the finish handler can inspect the new
 * data.
 */
package com.peldadex.manager.ui.mylaunch.manage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ILaunchModuleManagerView extends IBaseView {

    /**
     *
     * 请求数据结束
     */
    public void onLoadFinish();

    /**
     *
     * 请求数据失败
     */
    public void onLoadError(NetWorkError msg);

    /**
     *
     * 设置模块列表数据
     */
    public void setDatas(List<LaunchManageModule> list);

}
