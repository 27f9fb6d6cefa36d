package com.peldadex.manager.ui.home.approve.approvelist;

import com.peldadex.manager.bean.approve.ApproveInfo;

import java.util.List;

/**
 * View side of ApprovePresenter. getApproveType is sent with every list request, together with the
 * type given to the presenter.
 */
public interface IApproveView {

	/**
	 * 请求失败
	 * 
	 * @param msg
	 */
	public void showError(String msg);

	/**
	 * 请求成功，无数据
	 */
	public void showEmpty();

	/**
	 * 加载数据
	 */
	public void loadData();

	/**
	 * 清空数据
	 */
	public void clearData();

	/**
	 * 停止刷新动画
	 * 
	 * @param refresh
	 */
	public void setRefresh(boolean refresh);

	/**
	 * 添加数据
	 * 
	 * @param infoList
	 */
	public void addListData(List<ApproveInfo> infoList);

	/**
	 * 获取审批列表类型
	 * 
	 * @return
	 */
	public int getApproveType();
}
