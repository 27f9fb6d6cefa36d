/*
 * Contract a shop income detail screen fulfils for its presenter: it supplies the query date range
 * and displays the filtered income rows, the filter menu and the current selection.
 */
package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.bean.statistic.income.IncomeFilter;

import java.util.Date;
import java.util.List;

/**
 * Besides these members, the presenter also calls the inherited getCpxActivity, onLoadError and
 * onLoadFinished.
 */
public interface IIncomeDetailView extends ILoadDataBaseView {

	/**
	 * 获取查询开始日期
	 * @return 日期
	 */
	public Date getStartDate();

	/**
	 * 获取查询结束日期
	 * @return 日期
	 */
	public Date getEndDate();

	/**
	 * 渲染营收结果
	 */
	public void renderData(List<IncomeDetail> details,IncomeFilter selectFilter);
	
	/**
	 * 渲染筛选菜单列表
	 */
	public void renderFilterList(List<IncomeFilter> filters);
	
	/**
	 * 设置当前筛选项目
	 */
	public void setSelectFilterView(IncomeFilter filter);
	
	/**
	 * 没有权限
	 */
	public void onPermissionDenied();
}
