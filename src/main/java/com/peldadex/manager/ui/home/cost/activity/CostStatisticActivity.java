/*
 * Shows approval cost statistics for a month: a year and month header, a total, a comparison
 * value, a pie chart and a list of cost entries, or an empty-state tip. CostPresneter is created
 * in process(), given the launching intent and asked for data, and it reports back through the
 * ICostView setters. The list adapter takes the presenter's shopId and date fields. The chart is
 * handed out through getPieChartView and is never filled here. Tapping the date label asks the
 * presenter for a date picker.
 */
package com.peldadex.manager.ui.home.cost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.ui.home.cost.adapter.ApproveCostAdapter;
import com.peldadex.manager.ui.home.cost.iview.ICostView;
import com.peldadex.manager.ui.home.cost.presenter.CostPresneter;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.WrapContentHeightListView;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

public class CostStatisticActivity extends BasePagerActivity implements ICostView {

	private RelativeLayout rl_date_label;
	private TextView tv_year;
	private TextView tv_month_num;
	private TextView tv_total_money;
	private PieChart chart;
	private WrapContentHeightListView mListView;
	private LinearLayout ll_tips;
	private CostPresneter presneter;
	private TextView tv_compare;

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
		// Sets the title and back icon directly instead of using a default toolbar setup; a tap on
		// the left container acts as the back key.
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
		presneter = new CostPresneter(this, this);

		// The header shows the current year and month at once, so it is not blank while the
		// request is pending; setDateStr can overwrite it later.
		tv_year.setText(DateUtils.getCurrentYear() + " 年");
		tv_month_num.setText(DateUtils.getCurrentMonth());
		// init must run before requestsData so the request can use the intent's data.
		presneter.init(getIntent());
		presneter.requestsData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setDateStr(String yearStr, String monthStr) {
		tv_year.setText(yearStr + " 年");
		tv_month_num.setText(monthStr);
	}

	@Override
	public void setTotalMoneyStr(String totalMoneyStr) {
		tv_total_money.setText(totalMoneyStr);
	}

	@Override
	public void setCostList(List<ApproveCost> mList) {
		// A null or empty list hides the chart and the list and shows the tip. Otherwise a new
		// adapter is built with the presenter's shopId and date as they are at this moment.
		if (mList != null && mList.size() > 0) {
			hide(ll_tips);
			visible(chart);
			visible(mListView);

			ApproveCostAdapter adapter = new ApproveCostAdapter(this, mList, presneter.shopId, presneter.date);
			mListView.setAdapter(adapter);
		} else {
			hide(chart);
			hide(mListView);
			visible(ll_tips);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_date_label:
			presneter.showDatePick();
			break;
		default:
			break;
		}
	}

	@Override
	public void setCompareStr(String compareStr) {
		// Coloring rule: "-3%" parses to -3 and gets cpx_B1; "0%" is not below zero and gets
		// cpx_R1. Text without "%" always gets cpx_R1, and text with "%" that fails to parse keeps
		// the previous color.
		if (compareStr.contains("%")) {
			String numberText = compareStr.replace("%", "");
			try {
				float compare_rise = Float.valueOf(numberText);
				if (compare_rise < 0) {
					tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
				} else {
					tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			tv_compare.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		}
		tv_compare.setText(compareStr);
	}

	@Override
	public void setEmptyViewIsShow(boolean isShow) {
		// This changes the same three views as setCostList, so whichever of the two runs last
		// decides what is visible.
		if (isShow) {
			visible(ll_tips);
			hide(mListView);
			hide(chart);
		} else {
			hide(ll_tips);
			visible(mListView);
			visible(chart);
		}
	}

	@Override
	public PieChart getPieChartView() {
		return chart;
	}

}
