/*
 * Load-aware contract for joining a store: it supplies the invitation code, renders the invite
 * list, and receives completion along with an isMultStore flag.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Invitor;

import java.util.List;

public interface IStoreJoinView extends ILoadDataBaseView {

	public String getInvitationCode();

	public void renderInviteList(List<Invitor> mList);

	public void joinComplete(boolean isMultStore);

}
