/*
 * Callbacks the home presenter uses to push results into the screen; every setter is called from a
 * network response handler, with null lists meaning failure.
 */
package com.peldadex.manager.ui.home;

import com.peldadex.manager.bean.ApplyType;

import java.util.List;

public interface IHomeView {
	/**设置邀请人数**/
	public void setInviteNumber();
	/**设置审批通知数量**/
	public void setApproveNoticeNumber(int count);
	/**获取审批数量**/
	public String getApproveNoticeNumber();
	/**设置消息通知是否显示**/
	public void setMessageNoticeIsShow(boolean isShow);
	/**
	 * 设置审批列表界面的数据
	 */
	public void setApplyTypeList(List<ApplyType> applyList , List<ApplyType> launchList , List<ApplyType> approvalList);
}
