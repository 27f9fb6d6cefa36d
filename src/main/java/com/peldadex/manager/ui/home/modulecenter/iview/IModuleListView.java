/*
 * View contract for the module list: it renders the full and sortable lists, reports failed status
 * toggles, supplies the current sort order and switches edit mode.
 */
package com.peldadex.manager.ui.home.modulecenter.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.module.CenterModule;

import java.util.List;

public interface IModuleListView extends ILoadDataBaseView {

    void rendModuleList(List<CenterModule> list);

    void toggleStatusFailed();

    void rendSortModuleList(List<CenterModule> moduleList);

    List<CenterModule> getSortModuleList();

    void onChangeMode(boolean isEnableEdit);
}
