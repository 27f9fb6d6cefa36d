/*
 * Compound layout showing one income type: its name, its gross amount with the 元 suffix, and
 * either a single percentage or, when reductions exist, one row per reduction plus an
 * actual-income line with its own percentage. updateIncomeType rebuilds the reduction rows on each
 * call, so one view can be rebound to another type, as happens when it sits inside a recycled list
 * row.
 */
package com.peldadex.manager.ui.home.income.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

//综合统计明细主view
public class IncomeTypeView extends LinearLayout {
	
	private TextView tv_income_type_name;
	private TextView tv_income_type_price;
	private TextView tv_percent;
	private LinearLayout ll_less_container;
	
	private LinearLayout ll_actual_income;
	private TextView tv_actual_income_price;
	private TextView tv_actual_income_percent;
	
	private IncomeType incomeType;

	public IncomeTypeView(Context context) {
		this(context, null);
	}

	public IncomeTypeView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeTypeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context){
		inflate(context, R.layout.view_item_income_type_statistic_new, this);
		
		tv_income_type_name = (TextView) findViewById(R.id.tv_income_type_name);
		tv_income_type_price = (TextView) findViewById(R.id.tv_income_type_price);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		ll_less_container = (LinearLayout) findViewById(R.id.ll_less_container);
		
		ll_actual_income = (LinearLayout) findViewById(R.id.ll_actual_income);
		tv_actual_income_price = (TextView) findViewById(R.id.tv_actual_income_price);
		tv_actual_income_percent = (TextView) findViewById(R.id.tv_actual_income_percent);
		
		// The actual-income block starts hidden; updateIncomeType shows it only for types that
		// have reductions.
		ViewUtils.hideView(ll_actual_income);
	}
	
	/**
	 * A null type leaves the view unchanged. The reduction container is cleared first so a rebound
	 * view does not pile up rows from the previous type. With reductions, the standalone
	 * percentage is made INVISIBLE, keeping its space, and the percentage moves into the
	 * actual-income block. Without them, the block is hidden and the standalone percentage is
	 * shown. A type with two reductions gives two child rows plus the actual-income line.
	 */
	public void updateIncomeType(IncomeType incomeType){
		if(incomeType != null){
			this.incomeType = incomeType;
			tv_income_type_name.setText(incomeType.getName());
			tv_income_type_price.setText(incomeType.getIncome() + "元");
			ll_less_container.removeAllViews();
			
			List<IncomeLess> lessList = this.incomeType.getLessList();
			if(!CommonUtils.isEmpty(lessList)){
				ViewUtils.showView(ll_actual_income);
				ViewUtils.invisibleView(tv_percent);
				tv_actual_income_price.setText(incomeType.getActualIncome() + "元");
				tv_actual_income_percent.setText(incomeType.getPercent());
				for(IncomeLess less: lessList){
					ll_less_container.addView(buildIncomeLessView(less));
				}
			}else {
				ViewUtils.hideView(ll_actual_income);
				ViewUtils.showView(tv_percent);
				tv_percent.setText(incomeType.getPercent());
			}
		}
	}
	
	/**
	 * Inflates one reduction row with no parent, then fills in its name and its amount with the 元
	 * suffix.
	 */
	private View buildIncomeLessView(IncomeLess incomeLess){
		View view = inflate(getContext(), R.layout.view_item_income_less_statistic, null);
		TextView tv_income_less_name = (TextView) view.findViewById(R.id.tv_income_less_name);
		TextView tv_income_less_price = (TextView) view.findViewById(R.id.tv_income_less_price);
		TextView tv_less_percent = (TextView) view.findViewById(R.id.tv_less_percent);
		
		tv_income_less_name.setText(incomeLess.getName());
		tv_income_less_price.setText(incomeLess.getLess() + "元");
		return view;
	}
}
