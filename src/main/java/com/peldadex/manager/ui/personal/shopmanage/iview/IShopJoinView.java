package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.InviteInfo;

import java.util.List;

/**
 * 从邀请出加入店铺界面 view接口
 *
 */
public interface IShopJoinView extends ILoadDataBaseView {

	public void renderInviteList(List<InviteInfo> inviteList);
	
	public String getInvitationCode();
	
	/**
	 * isSuccess reports whether joining with the invitation code went through.
	 */
	public void joinComplete(boolean isSuccess);

}
