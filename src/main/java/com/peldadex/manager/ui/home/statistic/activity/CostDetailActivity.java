/*
 * Detail screen listing the cost records of one expense type for a month, with a total, a
 * comparison figure and a RecyclerView of entries. The expense type name is read from the intent
 * in initPreProperty and begins the toolbar title. process() creates a CostDetailPresneter around
 * this activity, lets it read the intent and request data. Results come back through the
 * ICostDetailView setters. Tapping the date label logs an event and asks the presenter for a date
 * picker.
 */
package com.peldadex.manager.ui.home.statistic.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.statistic.adapter.CostDetailAdapter;
import com.peldadex.manager.ui.home.statistic.iview.ICostDetailView;
import com.peldadex.manager.ui.home.statistic.presenter.CostDetailPresneter;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class CostDetailActivity extends BasePagerActivity implements ICostDetailView{

	private RelativeLayout rl_date_label;
	private TextView tv_year;//年
	private TextView tv_month_num;//月份
	private TextView tv_total_money;//总费用
	private TextView tv_compare;//源比值
	private RecyclerView recyclerView;
	/**
	 * Assigned only in process(); the date click handler depends on it having run.
	 */
	private CostDetailPresneter presneter;
	private LinearLayout ll_tips;//提示view
	/**
	 * Read from the "expense_type_name" extra; initToolBar places it before the R.string.record
	 * text in the title.
	 */
	private String expense_type_name;
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		expense_type_name=getIntent().getStringExtra("expense_type_name");
	}
	
	@Override
	public int setContentView() {
		return R.layout.activity_cost_detail;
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
		tv_compare = (TextView) mFinder.find(R.id.tv_compare);
		recyclerView = (RecyclerView) mFinder.find(R.id.recyclerView);
		ll_tips = (LinearLayout) mFinder.find(R.id.ll_tips);
	}
	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefalutToolBar(expense_type_name+getString(R.string.record), "", null);
	}
	@Override
	protected void setViewListener() {
		rl_date_label.setOnClickListener(this);
	}
	@Override
	protected void process() {
		presneter=new CostDetailPresneter(this, this);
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
	public void setCompareStr(String compareStr) {
		// A percentage below zero, such as "-3%" parsed as -3, gets cpx_B1. Zero or above, or text
		// without a percent sign, gets cpx_R1. An unparsable number leaves the colour unchanged,
		// but the text is still set.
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
	public void setDetailList(List<ApproveCost> mList) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		CostDetailAdapter adapter = new CostDetailAdapter(recyclerView, this);
		adapter.setDatas(mList);
		recyclerView.setAdapter(adapter);
	}
	@Override
	public void setEmptyViewIsShow(boolean isShow) {
		// Only visibility changes here, so any adapter already set stays attached while the tips
		// view covers it.
		if(isShow){
			visible(ll_tips);
			hide(recyclerView);
		}else{
			hide(ll_tips);
			visible(recyclerView);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_date_label:
			StatisticUtils.onEvent(this, "C001_014");
			presneter.showDatePick();
			break;
		}
	}
	
}
