/*
 * View contract driven by the supplier automatic-match presenter: setDatas repaints the list,
 * onLoadFinish follows a successful load, and onLoadError reports request failures.
 */
package com.peldadex.manager.ui.personal.setting.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISupplierAutomaticMatchSettingrView extends IBaseView {

    void setDatas(List<SupplierAutomaticMatchSettingModule> data);

    void onLoadFinish();

    void onLoadError(NetWorkError error);

}
