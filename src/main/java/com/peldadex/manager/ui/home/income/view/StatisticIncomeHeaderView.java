/*
 * Header layout that lists business time periods through a two-type adapter. Normal periods show
 * name, actual income, guest count and average spend; reason periods show the name with a 备注
 * suffix and a reason text. setData copies the periods into an owned list, toggles the column
 * title and refreshes the adapter. fillData reads the title's visibility to decide whether the
 * first normal row shows its name.
 */
package com.peldadex.manager.ui.home.income.view;

import android.content.Context;
import android.util.AttributeSet;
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

public class StatisticIncomeHeaderView extends LinearLayout {

	private TextView tv_during_name_title;
	private ListView listview_income_during;
	private IncomeDuringMultiTypeAdapter mAdapter;
	/**
	 * Owned copy of the periods last given to setData; it is cleared and refilled on each call.
	 */
	private List<IncomeDuring> mDuringList;

	/**
	 * These codes match IncomeDuring.getType() and also serve as the adapter's view types, so they
	 * must stay in 0..1 to fit getViewTypeCount of 2.
	 */
	public static final int INCOME_DURING_TYPE_NORMAL = 0; //正常时间段类型
	public static final int INCOME_DURING_TYPE_REASON = 1; //记录特殊原因的时间段类型

	public StatisticIncomeHeaderView(Context context) {
		this(context, null);
	}

	public StatisticIncomeHeaderView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatisticIncomeHeaderView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context){
		inflate(context, R.layout.layout_income_statistic_header, this);

		tv_during_name_title = (TextView) findViewById(R.id.tv_during_name_title);
		listview_income_during = (ListView) findViewById(R.id.listview_income_during);

		mAdapter = new IncomeDuringMultiTypeAdapter(context);
		listview_income_during.setAdapter(mAdapter);
	}

	/**
	 * The title is hidden only when exactly one period is given; null, empty or several periods
	 * show it. With one period, both the title and the name in row 0 are hidden. The periods are
	 * copied into mDuringList with addAll, so later changes to the caller's list reach the adapter
	 * only on the next setData.
	 */
	public void setData(List<IncomeDuring> durings){
		if (mDuringList==null) {
			mDuringList = new ArrayList<>();
		}
		mDuringList.clear();
		if (!CommonUtils.isEmpty(durings)&&durings.size()==1) { //如果只有一段营业时间隐藏 营业时间段名称
			tv_during_name_title.setVisibility(GONE);
		}else {
			tv_during_name_title.setVisibility(VISIBLE);
		}
		if(!CommonUtils.isEmpty(durings)){
			mDuringList.addAll(durings);
		}
		if(mAdapter == null){
			mAdapter = new IncomeDuringMultiTypeAdapter(getContext());
			listview_income_during.setAdapter(mAdapter);
		}
		mAdapter.setDatas(mDuringList);
	}

	class IncomeDuringMultiTypeAdapter extends CpxMultiTypeAdapterViewAdapter<IncomeDuring>{

		public IncomeDuringMultiTypeAdapter(Context context) {
			super(context, new MultiTypeSupport<IncomeDuring>() {
				@Override
				public int getLayoutId(int position, IncomeDuring incomeDuring) {
					int id = R.layout.view_item_statistic_header_during_normal;
					switch (incomeDuring.getType()) {
						case INCOME_DURING_TYPE_NORMAL:
							id = R.layout.view_item_statistic_header_during_normal;
							break;
						case INCOME_DURING_TYPE_REASON:
							id = R.layout.view_item_statistic_header_during_reason;
							break;
					}
					return id;
				}

				@Override
				public int getItemViewType(int position, IncomeDuring incomeDuring) {
					return incomeDuring.getType();
				}

				@Override
				public int getViewTypeCount() {
					return 2;
				}
			});
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, IncomeDuring model) {
			int type = getItemViewType(position);
			switch (type) {
				case INCOME_DURING_TYPE_NORMAL: {
					// Relies on setData having set the title's visibility before the rows render.
					// Both branches set visibility explicitly because a recycled row may still
					// hold the other state.
					if (position==0&&tv_during_name_title.getVisibility()==GONE) { //这种情况为只有一个营业时间段，时间段名称不显示
						viewHolderHelper.setVisibility(R.id.tv_during_name,GONE);
					}else {
						viewHolderHelper.setVisibility(R.id.tv_during_name,VISIBLE);
						viewHolderHelper.setText(R.id.tv_during_name, model.getName());
					}
					// Appending "" turns each value into its text form for setText.
					viewHolderHelper.setText(R.id.tv_during_price, model.getActualIncomeTotal() + "");
					viewHolderHelper.setText(R.id.tv_guest_traffic, model.getPerson() + "");
					viewHolderHelper.setText(R.id.tv_average_consume, model.getAverage() + "");
					break;
				}
				case INCOME_DURING_TYPE_REASON: {
					// Reason rows show the period name with a 备注 suffix above the reason text.
					viewHolderHelper.setText(R.id.tv_reason_during_name, model.getName()+"备注");
					viewHolderHelper.setText(R.id.tv_during_reason, model.getReason());
					break;
				}
				default:
					break;
			}
		}
	}

}
