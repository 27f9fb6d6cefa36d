/*
 * Declares what CreateInventoryApprovePresenter needs from the create-inventory-approval screen:
 * the chosen shop, position, time, name, articles and approve type, which it reads when checking,
 * saving or submitting. The presenter also writes back through it, passing a picked date (or null
 * on cancel) and clearing the shop.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

public interface ICreateInventoryApproveView extends IBaseView {

	/**
	 * 获取所选门店
	 * @return
	 */
	public Shop getSelectShop();

	/**
	 * 获取所选盘点岗位
	 * @return
	 */
	public InventoryPosition getSelectInventoryPosition();
	
	/**
	 * 获取所选盘点时间
	 * @return
	 */
	public String getSelectTime();
	
	/**
	 * 获取盘点单名称
	 * @return
	 */
	public String getInventoryName();

	/**
	 * 获取所选商品信息
	 * @return
	 */
	public List<LaunchArticleInfo> getSelectArticles();

	/**
	 * 选择了时间
	 * @param select
	 */
	public void onSelectTime(String select);

	/**
	 * 获取提交审批的类型
	 * @return
	 */
	public int getApproveType();

	/**
	 * 清除选择的门店信息
	 */
	public void clearSelectShop();

}
