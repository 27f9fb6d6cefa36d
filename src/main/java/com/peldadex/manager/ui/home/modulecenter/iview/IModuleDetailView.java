/*
 * View contract for a module detail screen: it renders one module and shows its status with the
 * remaining days.
 */
package com.peldadex.manager.ui.home.modulecenter.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.module.CenterModule;

public interface IModuleDetailView extends ILoadDataBaseView {

    void renderModule(CenterModule module);

    void setModuleStatus(int status, int remainDay);
}
