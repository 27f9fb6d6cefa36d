/*
 * View contract for the tab sort screen: it receives the loaded shown and hidden tab lists or a
 * load error, and hands back the current lists and a shop id.
 */
package com.peldadex.manager.ui.myapprove.list.sort.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IApproveStatusTabSortView extends IBaseView {

	void onLoadCategoryInfoComplete(List<ApproveStatusTab> showList, List<ApproveStatusTab> hideList);

	void onLoadError(NetWorkError error);

	List<ApproveStatusTab> getShowItems();

	List<ApproveStatusTab> getHideItems();

	String getShopId();

}
