/*
 * Loads the list of shops with their automatic-match flag and toggles the flag for one shop.
 * loadData fetches the list into moduleList and pushes it to the view. clickSetting sends a save
 * request for the clicked module and flips the flag in moduleList only after the request succeeds,
 * then repaints. Both paths read moduleList, so a toggle made before the first load finds no entry
 * to update.
 */
package com.peldadex.manager.ui.personal.setting.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.SupplierAutomaticMatchSettingShopListResponse;
import com.peldadex.manager.ui.personal.setting.iview.ISupplierAutomaticMatchSettingrView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierAutomaticMatchSettingPresenter extends BasePresenter {

    private ISupplierAutomaticMatchSettingrView iView;

    /**
     * Starts empty so that settingSuccess and the error path can iterate and repaint before any
     * load completes.
     */
    private List<SupplierAutomaticMatchSettingModule> moduleList = new ArrayList<>();

    public SupplierAutomaticMatchSettingPresenter(ISupplierAutomaticMatchSettingrView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        final Map<String, String> moduleListParams = Param.getCommonParams();
        new NetRequest<SupplierAutomaticMatchSettingShopListResponse>(0, URLHelper.getSupplierAutomaticMatchSettingShopListUrl(), moduleListParams,
                SupplierAutomaticMatchSettingShopListResponse.class, new NetWorkResponse.Listener<SupplierAutomaticMatchSettingShopListResponse>() {
            @Override
            public void onResponse(SupplierAutomaticMatchSettingShopListResponse response) {
                // The list is replaced wholesale by the response data. hideLoading runs even when
                // loadData was called with showLoading false.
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

    public void clickSetting(SupplierAutomaticMatchSettingModule data) {
        settingModule(data);
    }

    private void settingModule(final SupplierAutomaticMatchSettingModule data) {
        showLoading();
        // Parameters are built from the module as it was clicked, with its current flag; the local
        // flag does not change until the response arrives.
        final Map<String, String> moduleListParams = Param.modifySupplierAutomaticMatchSettiingParam(data);
        new NetRequest<BaseResponse>(0, URLHelper.getSaveSupplierAutomaticMatchSettingListUrl(), moduleListParams,
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                settingSuccess(data);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // On failure the unchanged moduleList is handed back, so the switch shows its
                // previous state again.
                iView.onLoadError(error);
                iView.setDatas(moduleList);
                hideLoading();
            }
        }).execute();
    }

    private void settingSuccess(SupplierAutomaticMatchSettingModule data) {
        // Matches by id and stops at the first hit. The new value is derived from the clicked
        // module: isAuto 1 becomes 0, and any other value, such as 0, becomes 1. If no id matches,
        // nothing changes but the list is still repainted.
        for (SupplierAutomaticMatchSettingModule module : moduleList) {
            if (module.getId() == data.getId()) {
                if(data.getIsAuto() == 1){
                    module.setIsAuto(0);
                }else {
                    module.setIsAuto(1);
                }
                break;
            }
        }
        iView.setDatas(moduleList);
        hideLoading();
    }
}
