/*
 * Contract for the draft list screen. InventoryDraftListPresenter reads the shop id from it and
 * hands it the fetched drafts. After a deleted draft is removed from that list, it calls
 * onDeleteSuccess.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.InventoryDraft;

import java.util.List;

public interface IInventoryDraftListView extends ILoadDataBaseView {

	/**
	 * 获取门店id
	 * @return
	 */
	public String getShopId();

	/**
	 * 渲染草稿列表
	 * @param inventories
	 */
	public void renderDraftList(List<InventoryDraft> inventories);

	/**
	 * 删除成功后回调
	 */
	public void onDeleteSuccess();

}
