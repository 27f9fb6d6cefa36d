/*
 * Contract between the detail-list fragment and its presenter: the presenter reads the query
 * inputs and pushes back the total, list pages, errors and load start/finish.
 */
package com.peldadex.manager.ui.home.dishesreduce.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.dishesreduce.DailyDishesReduceInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

/**
 * In DishesReduceTypeFragment, onLoadData replaces the list and marks it loaded, while
 * onLoadMoreData appends.
 */
public interface IDishesReduceFragmentView extends IBaseView {

	/** 起始时间 */
	public Date getStartDate();

	/** 结束时间 */
	public Date getEndDate();

	/** 页面类型 */
	public int getPageType();

	/** 店铺Id */
	public String getShopId();

	/** 设置底部总金额 */
	public void setAmountTotal(String amountTotal);

	/** 加载列表数据后触发 */
	public void onLoadData(List<DailyDishesReduceInfo> dataList);

	/** 加载更多时触发 */
	public void onLoadMoreData(List<DailyDishesReduceInfo> dataList);

	/** 页面加载异常时触发 */
	public void onLoadError(NetWorkError error);

	/** 加载开始时触发 */
	public void onLoadStart();

	/** 结束加载时触发 */
	public void onLoadFinish();

}
