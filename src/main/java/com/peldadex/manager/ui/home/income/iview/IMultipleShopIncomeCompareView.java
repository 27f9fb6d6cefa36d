/*
 * Contract for a screen comparing monthly income across several shops: it supplies a month range,
 * receives the month rows and their summed total, and is told when loading ends or fails.
 */
package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.income.IncomeMultipleShopCompareMonthInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

/**
 * 多个店铺月收入比较
 * 
 */
public interface IMultipleShopIncomeCompareView extends IBaseView {

	/**
	 * 获取起始时间
	 * @return
	 */
	public Date getStartTime();
	
	/**
	 * 获取结束时间
	 * @return
	 */
	public Date getEndTime();

	/**
	 * 设置dataList
	 * @param dataList 数据列表
	 */
	public void setDataList(List<IncomeMultipleShopCompareMonthInfo> dataList);
	
	
	/**
	 * Receives the sum of all rows' amounts, already formatted as text.
	 */
	public void setTotalAmount(String totalAmount);
	/**
	 * 加载失败
	 */
	public void onLoadError(NetWorkError error);
	/**
	 * 加载完成
	 */
	public void onLoadFinish();
	
	
}
