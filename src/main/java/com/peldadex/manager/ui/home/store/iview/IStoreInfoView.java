/*
 * Store detail contract: it provides its current Store and renders a Store passed to it.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Store;

public interface IStoreInfoView extends IBaseView {

	public Store getStore();

	public void renderStoreInfo(Store store);

}
