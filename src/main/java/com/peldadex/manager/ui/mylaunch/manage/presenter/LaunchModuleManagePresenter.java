/*
 * Loads the module list from the server and saves the switch change for a single module. loadData
 * keeps the response list in moduleList and pushes it to the view. clickSetting posts the change
 * for one module, and only after the server accepts it does it flip that module's status in
 * moduleList and push the list again. A loading indicator is shown before each request and hidden
 * in every callback.
 */
package com.peldadex.manager.ui.mylaunch.manage.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.LaunchModuleManageListResponse;
import com.peldadex.manager.ui.mylaunch.manage.iview.ILaunchModuleManagerView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能模块管理
 */
public class LaunchModuleManagePresenter extends BasePresenter {

    private ILaunchModuleManagerView iView;

    /**
     * Starts empty, so settingSuccess has a list to walk even before the first response arrives.
     * Each successful load replaces it.
     */
    private List<LaunchManageModule> moduleList = new ArrayList<LaunchManageModule>();

    public LaunchModuleManagePresenter(ILaunchModuleManagerView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        Map<String, String> moduleListParams = Param.getCommonParams();
        new NetRequest<LaunchModuleManageListResponse>(0,
                URLHelper.getLaunchModuleManageListUrl(), moduleListParams, LaunchModuleManageListResponse.class,
                new NetWorkResponse.Listener<LaunchModuleManageListResponse>() {

                    @Override
                    public void onResponse(LaunchModuleManageListResponse response) {
                        // The list from the response replaces the old one. setDatas runs before
                        // onLoadFinish so the view counts the new rows when deciding whether to
                        // show the empty page.
                        moduleList = response.getData();
                        iView.setDatas(moduleList);
                        iView.onLoadFinish();
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        iView.onLoadError(error);
                        hideLoading();
                    }
                }).execute();
    }

    public void clickSetting(final LaunchManageModule data) {
        settingModule(data);
    }

    private void settingModule(final LaunchManageModule data) {
        showLoading();
        // The request parameters are built from the tapped module, which still carries its old
        // status.
        Map<String, String> moduleListParams = Param.modifyLaunchModuleSettiingParam(data);
        new NetRequest<BaseResponse>(1,
                URLHelper.getSaveLaunchModuleManageSettingListUrl(), moduleListParams, BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        settingSuccess(data);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // On failure moduleList is left unchanged, so the switch keeps its
                        // previous state.
                        hideLoading();
                    }
                }).execute();
    }

    private void settingSuccess(final LaunchManageModule data) {

        for (LaunchManageModule module : moduleList) {
            // Modules are matched by type, and only the first match is changed. The new status
            // comes from the tapped module: a tapped status of 0 becomes 1 (switched on), and any
            // other value, for example 1, becomes 0.
            if (module.getType() != data.getType()) {
                continue;
            }
            if (data.getStatus() == 0) {
                module.setStatus(1);
            }
            else {
                module.setStatus(0);
            }
            break;
        }

        iView.setDatas(moduleList);
        hideLoading();
    }

    private String getDialogMsg(LaunchManageModule data) {
        int status = data.getStatus();
        return status == 0 ? "确定添加(" + data.getTypeName() + ")?" : "确定隐藏(" + data.getTypeName() + ")?";
    }
}
