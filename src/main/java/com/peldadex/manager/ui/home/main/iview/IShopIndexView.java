/*
 * View contract for the shop home page: it reports whether it is still active and draws the
 * favourite module sections.
 */
package com.peldadex.manager.ui.home.main.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.module.FavModuleSection;

import java.util.List;

public interface IShopIndexView extends ILoadDataBaseView {
    boolean isActive();

    void renderFavModuleList(List<FavModuleSection> moduleList);
}
