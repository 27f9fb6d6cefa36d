package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.SettlementOrderInfo;
import com.peldadex.manager.http.error.NetWorkError;

/**
 * Settlement order approval detail. It has the same getters as the other detail views, with
 * SettlementOrderInfo as the order data.
 */
public interface ISettlementApproveView extends IBaseView {

	/**
	 * 订单信息
	 * 
	 * @param orderInfo
	 */
	public void setOrderInfo(SettlementOrderInfo orderInfo);

	/**
	 * 异常回调
	 * 
	 * @param error
	 */
	public void onLoadError(NetWorkError error);
	
	/**
	 * 加载完成
	 */
	public void onLoadFinish();

	/**
	 * 订单类型
	 * 
	 * @return
	 */
	public int getOrderType();

	/**
	 * 门店ID
	 * 
	 * @return
	 */
	public String getShopId();

	/**
	 * 订单号
	 * 
	 * @return
	 */
	public String getOrderSn();
	
	/**
	 * 申请界面类型
	 */
	public int getFragmentType();

}
