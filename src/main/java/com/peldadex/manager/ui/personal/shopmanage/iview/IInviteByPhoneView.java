package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;

/**
 * 电话邀请view接口
 *
 */
public interface IInviteByPhoneView extends IBaseView {

	/**
	 * Store that the phone invitation is sent for.
	 */
	public String getStoreId();
	
}
