/*
 * Contract the presenter uses to drive the create screen. It pushes selected shop, plan, date and
 * loaded plan info into the view, and reads back the approve type and the plan view.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.LaunchSmartReplenishmentPlanInfo;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view.CreateSmartReplenishmentPlanView;

import java.util.Date;

/**
 * 创建智能补货单页面View接口
 *
 */
public interface ICreateSmartReplenishmentView extends IBaseView{

	public void onSelectShop(Shop shop);
	public void onSelectReplenishmentPlan(ReplenishmentPlan plan);
	public void onSelectTime(Date date);
	/**
	 * Either argument may be null. The implementing activity shows the plan view only when both
	 * are present.
	 */
	public void onLoadReplenishmentPlanInfo(LaunchSmartReplenishmentPlanInfo planInfo, ReplenishmentPlan plan);
	public int getApproveType();
	/**
	 * Gives the presenter direct access to the embedded plan view.
	 */
	public CreateSmartReplenishmentPlanView getPlanView();

}
