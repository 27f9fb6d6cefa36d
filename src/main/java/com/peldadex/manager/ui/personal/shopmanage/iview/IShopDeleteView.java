package com.peldadex.manager.ui.personal.shopmanage.iview;

import android.widget.TextView;

import com.peldadex.manager.base.IBaseView;

/**
 * 删除 店铺view接口
 *
 */
public interface IShopDeleteView extends IBaseView {
	
	public String getVerificationCode();
	
	public String getPhoneNumber();
	
	/**
	 * The TextView is handed out so the caller can drive its countdown text.
	 */
	public TextView getTimeCountTextView();
	
	public void setWaringMsgView(String msg);
}
