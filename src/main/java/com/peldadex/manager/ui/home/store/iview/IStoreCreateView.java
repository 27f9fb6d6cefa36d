/*
 * View contract for creating a store, which supplies the Store to be created.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Store;

public interface IStoreCreateView extends IBaseView {

	public Store getStore();

}
