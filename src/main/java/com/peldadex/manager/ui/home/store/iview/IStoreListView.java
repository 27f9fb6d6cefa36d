/*
 * Load-aware contract implemented by StoreListFragment, whose renderStoreList receives the fetched
 * stores for display.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Store;

import java.util.List;

/**
 * 企业相关
 */
public interface IStoreListView extends ILoadDataBaseView {

	public void renderStoreList(List<Store> list);

}
