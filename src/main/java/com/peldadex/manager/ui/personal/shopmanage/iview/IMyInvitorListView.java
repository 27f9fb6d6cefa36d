package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.InviteInfo;

import java.util.List;

public interface IMyInvitorListView extends ILoadDataBaseView {

	/**
	 * setInvitorList replaces the shown list, and addMoreInvitorList appends the next page to it.
	 */
	public void setInvitorList(List<InviteInfo> invitorList);

	public void addMoreInvitorList(List<InviteInfo> invitorList);

	public void notifyDataSetChanged();
}
