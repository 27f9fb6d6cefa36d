/*
 * View contract for the shop gross profit list: it supplies the start and end dates of the query
 * and receives the loaded list to render.
 */
package com.peldadex.manager.ui.home.grossprofit.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitList;

import java.util.Date;

public interface IGrossProfitIndexView extends ILoadDataBaseView {
	/**
	 * 获取开始时间
	 * @return
	 */
	Date getStartDate();
	/**
	 * 获取结束时间
	 * @return
	 */
	Date getEndDate();
	/**
	 * 渲染网络获取的数据
	 * @param data 毛利实体
	 */
	void renderData(ShopGrossProfitList data);
}
