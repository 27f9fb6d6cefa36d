/*
 * Contract for a matters detail screen that is filled field by field. Every text item, including
 * money and both times, arrives as a ready-made String. The status image and the operator buttons
 * are chosen by int keys, and photos and process steps arrive as lists. The screen also exposes
 * its content RelativeLayout and its EmptyLayout directly.
 */
package com.peldadex.manager.ui.mylaunch.details.iview;

import android.widget.RelativeLayout;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public interface ILaunchMattersDetailView extends IBaseView {

	public RelativeLayout getContentView();
	
	public EmptyLayout getEmptyLayout();
	
	public void setOrderSn(String orderSn);

	public void setShopName(String shopName);
	
	public void setMattersTypeName(String mattersTypeName);
	
	public void setMattersReasonTitle(String mattersReasonTitle);
	
	public void setMattersMoney(String mattersMoney);
	
	public void setDepartmentName(String departmentName);
	
	public void setOrderBusinessTime(String orderBusinessTime);
	
	public void setOrderCreateTime(String orderCreateTime);
	
	public void setMattersContent(String mattersContent);
	
	public void setStatusImgKey(int statusImgKey);
	
	public void setOperatorButtonKey(int operatorButtonKey);
	
	public void setPhotoList(List<String> photoList);
	
	/**
	 * Fully qualified so that it does not resolve to java.lang.Process.
	 */
	public void setProcessList(List<com.peldadex.manager.bean.launched.Process> processList);
	
}
