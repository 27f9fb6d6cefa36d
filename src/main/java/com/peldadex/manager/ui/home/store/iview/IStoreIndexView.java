/*
 * Contract for the store home view, which renders two independent lists: store modules and banner
 * items.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.BannerItem;
import com.peldadex.manager.bean.StoreModule;

import java.util.List;

public interface IStoreIndexView extends IBaseView {

	public void renderStoreModuleList(List<StoreModule> mList);

	public void renderBannerList(List<BannerItem> mList);

}
