/*
 * Compound layout for one business time period: a title built from the period name, the employee's
 * nickname, and a list in which each income type is drawn by an IncomeTypeView. updateIncomeDuring
 * fills the header texts and hands the period's income list to the adapter. The adapter's fillData
 * finds the IncomeTypeView in each recycled row and rebinds it to the row's type.
 */
package com.peldadex.manager.ui.home.income.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

//综合统计时间段item view
public class StatisticIncomeDuringView extends LinearLayout {

	private TextView tv_during_name;
	private TextView tv_during_employee_name;
	private ListView listview_income_type;
	private LinearLayout ll_types;

	private IncomeTypeAdapter mAdapter;

	private IncomeDuring mIncomeDuring;

	public StatisticIncomeDuringView(Context context) {
		this(context, null);
	}

	public StatisticIncomeDuringView(Context context,
									 AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatisticIncomeDuringView(Context context, AttributeSet attrs,
									 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}


	private void init(Context context) {
		inflate(context, R.layout.layout_income_during, this);

		tv_during_name = (TextView) findViewById(R.id.tv_during_name);
		tv_during_employee_name = (TextView) findViewById(R.id.tv_during_employee_name);
		ll_types = (LinearLayout) findViewById(R.id.ll_types);
		listview_income_type = (ListView) findViewById(R.id.listview_income_type);

		// The item layout given here must contain an IncomeTypeView with id layout_income_type,
		// because fillData casts that view.
		mAdapter = new IncomeTypeAdapter(context, R.layout.view_item_income_type_statistic);

		listview_income_type.setAdapter(mAdapter);
	}

	/**
	 * A null period is ignored. A null or empty name becomes "" before it is formatted into the
	 * during_income_detail string. The nickname is written only when an employee model exists;
	 * otherwise the earlier text stays. The adapter is rebuilt if it is missing, then given the
	 * period's income list.
	 */
	public void updateIncomeDuring(IncomeDuring during) {
		if (during != null) {
			mIncomeDuring = during;
			String name = StringUtils.formatString(R.string.during_income_detail, TextUtils.isEmpty(during.getName()) ? "" : during.getName());
			tv_during_name.setText(name);
			if (mIncomeDuring.getEmployeeModel() != null) {
				tv_during_employee_name.setText(mIncomeDuring.getEmployeeModel().getNickname());
			}
			if (mAdapter == null) {
				mAdapter = new IncomeTypeAdapter(getContext(), R.layout.view_item_income_type_statistic);
				listview_income_type.setAdapter(mAdapter);

			}
			mAdapter.setDatas(during.getIncomeList());
		}
	}

	class IncomeTypeAdapter extends CpxAdapterViewAdapter<IncomeType> {

		public IncomeTypeAdapter(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
								IncomeType model) {
			// Rows are recycled, so the same IncomeTypeView is rebound at each position;
			// updateIncomeType clears its reduction rows first, which keeps reused rows from
			// showing stale reductions.
			IncomeTypeView incomeTypeView = (IncomeTypeView) viewHolderHelper.getView(R.id.layout_income_type);
			incomeTypeView.updateIncomeType(model);
		}
	}

	/**
	 * Creates a new IncomeTypeView bound to one type, apart from the adapter.
	 */
	private View buildIncomeTypeView(IncomeType type) {
		IncomeTypeView view = new IncomeTypeView(getContext());
		view.updateIncomeType(type);
		return view;
	}
}
