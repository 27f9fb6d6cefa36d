/*
 * Load-aware contract for invitations sent out, with separate calls to set the list, add further
 * entries and refresh the display.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Invitor;

import java.util.List;

/**
 * 对外发起邀请
 */
public interface IMyInvitorListView extends ILoadDataBaseView {

	public void setInvitorList(List<Invitor> mList);

	public void addMoreInvitorList(List<Invitor> mList);

	public void notifyDataSetChanged();

}
