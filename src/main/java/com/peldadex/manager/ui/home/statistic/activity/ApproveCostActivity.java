/*
 * Monthly approved-cost statistics screen showing a year and month label, a total, a comparison
 * figure, a pie chart and a list of cost entries. process() creates a CostPresneter with this
 * activity as its view and fills the date from the current year and month. It then has the
 * presenter read the intent and request data, and the presenter fills the screen back through the
 * ICostView setters. Tapping the date label logs an event and asks the presenter for a date
 * picker. onResume and onPause report page start and end to StatisticUtils.
 */
package com.peldadex.manager.ui.home.statistic.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.statistic.adapter.ApproveCostAdapter;
import com.peldadex.manager.ui.home.statistic.iview.ICostView;
import com.peldadex.manager.ui.home.statistic.presenter.CostPresneter;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.WrapContentHeightListView;
import com.peldadex.manager.views.toolbar.ToolBarStyle;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class ApproveCostActivity extends BasePagerActivity implements ICostView{

	private RelativeLayout rl_date_label;
	private TextView tv_year;//年
	private TextView tv_month_num;//月份
	private TextView tv_total_money;//总费用
	private PieChart chart;
	private TextView tv_compare;//源比值
	private WrapContentHeightListView mListView;
	/**
	 * Assigned only in process(); onClick and setCostList both read it, so they rely on process()
	 * having run first.
	 */
	private CostPresneter presneter;
	private LinearLayout ll_tips;//提示view
	
	@Override
	public int setContentView() {
		return R.layout.activity_cost;
	}
	@Override
	public boolean addBottomBar() {
		return false;
	}
	@Override
	protected void initViews() {
		rl_date_label = (RelativeLayout) mFinder.find(R.id.rl_date_label);
		tv_year = (TextView) mFinder.find(R.id.tv_year);
		tv_month_num = (TextView) mFinder.find(R.id.tv_month_num);
		tv_total_money = (TextView) mFinder.find(R.id.tv_total_money);
		chart = (PieChart) mFinder.find(R.id.chart);
		tv_compare = (TextView) mFinder.find(R.id.tv_compare);
		mListView = (WrapContentHeightListView) mFinder.find(R.id.mList);
		ll_tips = (LinearLayout) mFinder.find(R.id.ll_tips);
	}
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText("审批费用统计");
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	@Override
	protected void setViewListener() {
		rl_date_label.setOnClickListener(this);
	}
	@Override
	protected void process() {
		presneter=new CostPresneter(this, this);
		// The label is filled from the current date before init reads the intent, so it holds a
		// value even if the presenter never calls setDateStr.
		tv_year.setText(DateUtils.getCurrentYear()+" 年");
		tv_month_num.setText(DateUtils.getCurrentMonth());
		presneter.init(getIntent());
		presneter.requestsData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
		
	}
	
	@Override
	public void setDateStr(String yearStr, String monthStr) {
		tv_year.setText(yearStr+" 年");
		tv_month_num.setText(monthStr);
	}
	@Override
	public void setTotalMoneyStr(String totalMoneyStr) {
		tv_total_money.setText(totalMoneyStr);
	}
	@Override
	public void setCostList(List<ApproveCost> mList) {
		// A null or empty list switches to the tips view and hides the chart and list. Otherwise a
		// fresh adapter is built on every call, carrying the presenter's current shopId and date.
		if(mList != null&&mList.size()>0){
			hide(ll_tips);
			visible(chart);
			visible(mListView);
			ApproveCostAdapter adapter = new ApproveCostAdapter(this, mList,presneter.shopId,presneter.date);
			mListView.setAdapter(adapter);
			
		}else{
			hide(chart);
			hide(mListView);
			visible(ll_tips);
		}
		
	}
	@Override
	public void setCompareStr(String compareStr) {
		// Text colour follows the sign of a percentage: "-12.5%" becomes "-12.5", parses below
		// zero and gets cpx_B1, while "8%" gets cpx_R1. Text without a percent sign always gets
		// cpx_R1. If the number fails to parse, the exception is printed and the colour stays as
		// it was; the text is still set below.
		if(compareStr.contains("%")){
			String temp = compareStr.replace("%", "");
			try {
				if(Float.valueOf(temp)<0){
					tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
				}else{
					tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else{
			tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		}
		tv_compare.setText(compareStr);
	}
	@Override
	public void setEmptyViewIsShow(boolean isShow) {
		// Unlike setCostList, this only toggles visibility and leaves the adapter and its rows
		// untouched.
		if(isShow){
			visible(ll_tips);
			hide(mListView);
			hide(chart);
		}else{
			hide(ll_tips);
			visible(mListView);
			visible(chart);
		}
	}
	@Override
	public PieChart getPieChartView() {
		return chart;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_date_label:
			StatisticUtils.onEvent(this, "C001_012");
			presneter.showDatePick();
			break;
		}
	}
	
}
