/*
 * Shows per-period income rows in a header whose list mixes two row kinds. setData turns the given
 * periods into one flat list: each period as a normal row, in input order, followed by a copy of
 * each period that has a non-empty reason, typed as a reason row. The nested adapter maps each
 * row's type to one of two item layouts and fills it. The name title's visibility, set in setData,
 * is read back by the adapter to decide whether the first row shows its period name.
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
import com.peldadex.manager.ui.comm.adapter.CpxMultiTypeAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.comm.adapter.MultiTypeSupport;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticIncomeStatusHeaderView extends LinearLayout {

	/**
	 * These row type values also serve as ListView view types, so they must stay in the range 0 to
	 * getViewTypeCount() minus one, here 0 and 1.
	 */
	public static final int INCOME_DURING_TYPE_NORMAL = 0; // 具体营业时段
	public static final int INCOME_DURING_TYPE_REASON = 1; // 营业时段备注

	/**
	 * Created on first use, then reused across setData calls and cleared each time before being
	 * handed to the adapter.
	 */
	private List<IncomeDuring> mDuringList;
	private TextView tv_during_name_title; // 营业时段名称提示
	private ListView listview_income_during;
	private IncomeDuringMultiTypeAdapter mAdapter;

	public StatisticIncomeStatusHeaderView(Context context) {
		this(context, null);
	}

	public StatisticIncomeStatusHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatisticIncomeStatusHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.layout_income_statistic_status_header, this);
		tv_during_name_title = (TextView) findViewById(R.id.tv_during_name_title);
		listview_income_during = (ListView) findViewById(R.id.listview_income_during);
		mAdapter = new IncomeDuringMultiTypeAdapter(context);
		listview_income_during.setAdapter(mAdapter);
	}

	/**
	 * Example: periods A (reason "rain") and B (no reason) give [A normal, B normal, A-copy
	 * reason], and the title stays visible because there are two periods. A null or empty input
	 * gives an empty list and a visible title. The passed periods are themselves retyped to
	 * normal, so the caller's objects are changed.
	 */
	public void setData(List<IncomeDuring> durings) {
		if (mDuringList == null) {
			mDuringList = new ArrayList<>();
		}
		mDuringList.clear();
		// Only a list of exactly one period hides the title; null, empty or longer lists all show
		// it.
		if (!CommonUtils.isEmpty(durings) && durings.size() == 1) { // 只有一个营业时段。就不显示营业时段名称了。
			tv_during_name_title.setVisibility(View.GONE);
		}else {
			tv_during_name_title.setVisibility(View.VISIBLE);
		}
		
		List<IncomeDuring> reasonList = new ArrayList<IncomeDuring>();
		if (!CommonUtils.isEmpty(durings)) {
			for (IncomeDuring during : durings) {
				during.setType(INCOME_DURING_TYPE_NORMAL);

				// 如果营业时段的备注不为空，就显示营业时段备注，记录到list备注
				if (!TextUtils.isEmpty(during.getReason())) {
					IncomeDuring tar = during.clone();  // 这里复制一份新的数据，因为原先的要以INCOME_DURING_TYPE_NORMAL添加到mDuringList.
					tar.setType(INCOME_DURING_TYPE_REASON);
					reasonList.add(tar);
				}
			}
			// Normal rows go first and reason rows after them, so every note appears below all the
			// period figures.
			mDuringList.addAll(durings);
			if (!CommonUtils.isEmpty(reasonList)) {
				mDuringList.addAll(reasonList);
			}
		}
		if (mAdapter == null) {
			mAdapter = new IncomeDuringMultiTypeAdapter(getContext());
			listview_income_during.setAdapter(mAdapter);
		}
		mAdapter.setDatas(mDuringList);
	}

	class IncomeDuringMultiTypeAdapter extends CpxMultiTypeAdapterViewAdapter<IncomeDuring> {

		public IncomeDuringMultiTypeAdapter(Context context) {
			super(context, new MultiTypeSupport<IncomeDuring>() {

				@Override
				public int getLayoutId(int viewType, IncomeDuring incomeDuring) {
					// Any type other than the two known values falls back to the normal layout.
					int layoutId = R.layout.view_item_statistic_header_during_normal;
					switch (incomeDuring.getType()) {
					case INCOME_DURING_TYPE_NORMAL:
						layoutId = R.layout.view_item_statistic_header_during_normal;
						break;
					case INCOME_DURING_TYPE_REASON:
						layoutId = R.layout.view_item_statistic_header_during_reason;
						break;
					}
					return layoutId;
				}

				@Override
				public int getItemViewType(int position, IncomeDuring incomeDuring) {
					return incomeDuring.getType();
				}

				@Override
				public int getViewTypeCount() {
					// ListView expects every value returned by getItemViewType to be below this
					// count, so it must grow if a row type is added.
					return 2;
				}
			});
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeDuring model) {
			int viewType = getItemViewType(position);
			switch (viewType) {
			case INCOME_DURING_TYPE_NORMAL:
				// The title is hidden only when there is a single period, so position 0 is then
				// that lone normal row and its name is hidden as well; in every other case each
				// normal row shows its name.
				if(position == 0 && tv_during_name_title.getVisibility() == View.GONE) {
					viewHolderHelper.setVisibility(R.id.tv_during_name, View.GONE);
				} else {
					viewHolderHelper.setVisibility(R.id.tv_during_name, View.VISIBLE);
					viewHolderHelper.setText(R.id.tv_during_name, model.getName());
				}
				
				// The three figures are shown as their plain string form through concatenation,
				// with no number formatting.
				viewHolderHelper.setText(R.id.tv_during_price, model.getIncomeTotal() + "");
				viewHolderHelper.setText(R.id.tv_guest_traffic, model.getActualIncomeTotal()+"");
				viewHolderHelper.setText(R.id.tv_average_consume, model.getLessIncome()+"");
				break;
			case INCOME_DURING_TYPE_REASON:
				// Reason rows label the note with the period's name followed by the suffix "备注".
				viewHolderHelper.setText(R.id.tv_reason_during_name, model.getName() + "备注");
				viewHolderHelper.setText(R.id.tv_during_reason, model.getReason());
				break;
			}
		}
	}
}
