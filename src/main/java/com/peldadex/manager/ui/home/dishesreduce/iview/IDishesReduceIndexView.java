/*
 * Contract for the cross-shop summary screen: the presenter reads the date range and pushes the
 * four amounts as ready-made strings, plus the shop list.
 */
package com.peldadex.manager.ui.home.dishesreduce.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesReduceShopInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

/**
 * DishesReduceIndexPresenter calls the four amount setters only when the list has other than one
 * shop; a null shop list arrives as setShopList(null).
 */
public interface IDishesReduceIndexView extends IBaseView {

	/** 起始时间 */
	public Date getStartDate();

	/** 结束时间 */
	public Date getEndDate();

	/** 设置免单数据 */
	public void setFreeAmount(String freeAmount);

	/** 设置赠送数据 */
	public void setPresentAmount(String presentAmount);

	/** 设置折扣数据 */
	public void setDiscountAmount(String discountAmount);

	/** 设置退单次数 */
	public void setReturnAmount(String returnAmount);

	/** 设置店铺列表 */
	public void setShopList(List<DishesReduceShopInfo> shopList);

	/** 页面加载异常时触发 */
	public void onLoadError(NetWorkError error);

	/** 结束加载时触发 */
	public void onLoadFinish();

}
