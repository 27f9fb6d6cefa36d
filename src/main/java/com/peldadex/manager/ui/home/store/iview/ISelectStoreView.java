/*
 * Store picker contract: it receives the store list or a load error, and reports the selected
 * store id, selected article count and approve type.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Store;

import java.util.List;

public interface ISelectStoreView extends IBaseView {

	public void onLoadError(int errorCode, String errorMessage);

	public void setDatas(List<Store> mList);

	public int getSelectedArticleCount();

	public int getApproveType();

	public String getSelectedStoreId();
}
