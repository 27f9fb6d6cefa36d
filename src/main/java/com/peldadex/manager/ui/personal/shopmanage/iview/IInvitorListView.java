package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.InviteInfo;

import java.util.List;

/**
 * 邀请信息view接口
 *
 */
public interface IInvitorListView extends ILoadDataBaseView {

	/**
	 * hasMore tells the view whether another page can still load.
	 */
	public void renderInvitorList(List<InviteInfo> invitorList, boolean hasMore);

}
