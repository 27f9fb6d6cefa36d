/*
 * Shows the cost records for one expense type: a year and month label, a total, a comparison value
 * and a list of ApproveCost items, or an empty-state tip. CostDetailPresneter is created in
 * process(), given the launching intent and asked for data. It then pushes results back through
 * the ICostDetailView setters below. Tapping the date label asks the presenter to show a date
 * picker. expense_type_name, read from the intent, forms the toolbar title.
 */
package com.peldadex.manager.ui.home.cost.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.ApproveCost;
import com.peldadex.manager.ui.home.cost.adapter.CostDetailAdapter;
import com.peldadex.manager.ui.home.cost.iview.ICostDetailView;
import com.peldadex.manager.ui.home.cost.presenter.CostDetailPresneter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

public class CostDetailActivity extends BasePagerActivity implements ICostDetailView {

	private RelativeLayout rl_date_label;
	private TextView tv_year;
	private TextView tv_month_num;
	private TextView tv_total_money;
	private LinearLayout ll_tips;
	private CostDetailPresneter presneter;
	private RecyclerView recyclerView;
	private TextView tv_compare;
	// 从intent 中接收的参数

	private String expense_type_name;

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// If the extra is absent this is null, and the title concatenation below then produces
		// text that begins with "null".
		expense_type_name = getIntent().getStringExtra("expense_type_name");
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
		// The title is the expense type name followed by the R.string.record text.
		setDefaultToolBar(expense_type_name + getString(R.string.record), "", null);
	}

	@Override
	protected void setViewListener() {
		rl_date_label.setOnClickListener(this);

	}

	@Override
	protected void process() {
		presneter = new CostDetailPresneter(this, this);
		// init receives the intent before requestsData runs, so the request can use what the
		// intent carries.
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
	public void setCompareStr(String compareStr) {
		// All "%" signs are stripped and the rest is parsed: "-12.5%" gives -12.5 and cpx_B1,
		// while "0%" or "5%" gives cpx_R1. Text without "%" always gets cpx_R1. Text with "%" that
		// fails to parse keeps the previous color, and its stack trace is printed.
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
	public void setDetailList(List<ApproveCost> mList) {
		// 1: vertical layout
		ViewUtils.setLayoutManager(this, 1, recyclerView, false);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// A fresh adapter is built on each call, so every call replaces the whole list instead of
		// appending to it.
		CostDetailAdapter adapter = new CostDetailAdapter(recyclerView, this);
		adapter.setDatas(mList);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void setEmptyViewIsShow(boolean isShow) {
		// The tip and the list are shown one at a time, never both.
		if (isShow) {
			visible(ll_tips);
			hide(recyclerView);
		} else {
			hide(ll_tips);
			visible(recyclerView);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the date label is handled here; every other view id is left to the super call
		// above.
		switch (v.getId()) {
		case R.id.rl_date_label:
			presneter.showDatePick();
			break;
		default:
			break;
		}
	}

}
