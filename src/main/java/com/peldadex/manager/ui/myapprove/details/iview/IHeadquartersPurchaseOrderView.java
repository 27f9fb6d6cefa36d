/*
 * Declares the headquarters purchase order screen. Setters show the order number, delivery and
 * creation times and shop name. Getters supply the shop id, order type, order number and screen
 * type that identify which order to load.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.HeadquartersPurchaseOrderArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IHeadquartersPurchaseOrderView extends IBaseView {

	void setOrderSn(String orderSn);

	void setDeliveryTime(String time);

	void setCreateTime(String time);

	void setShopName(String shopName);

	/***
	 * 返回修改的数组长度 长度不为0 则说明数据有修改 反之无修改
	 */
	Integer editZeroSize();

	/**
	 * 传递用户修改的数据jsonarray.toString()数组
	 */
	String getEditJSONString();

	String getShopId();

	int getOrderType();

	String getOrderSn();

	/**
	 * 获取申请界面类型
	 */
	int getFragmentType();

	/**
	 * 回调异常
	 * 
	 * @param error
	 */
	void onLoadError(NetWorkError error);

	/**
	 * Renders the order's article lines in the detail area.
	 */
	void setDetailView(List<HeadquartersPurchaseOrderArticleInfo> articleList);





}
