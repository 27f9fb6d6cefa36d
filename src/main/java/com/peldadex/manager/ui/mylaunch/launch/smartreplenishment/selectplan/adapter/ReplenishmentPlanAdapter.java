/*
 * Swipeable list adapter for replenishment plans. Each row shows the plan name on an alternating
 * background, and the name is highlighted when the plan id equals selectPlanId. Swiping reveals
 * edit and delete controls. Those taps, and a tap on the row surface, are passed by position to
 * OnOperaListener. setDatas supplies the list.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class ReplenishmentPlanAdapter extends BaseSwipeAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ReplenishmentPlan> mDatas;
	private String selectPlanId;
	private OnOperaListener operaListener;

	public ReplenishmentPlanAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public ReplenishmentPlanAdapter(Context mContext, String planId) {
		this(mContext);
		selectPlanId = planId;
	}

	/**
	 * A non-null list is kept by reference, not copied. Null empties the previous list in place,
	 * which also empties the caller's list object. Either way the view is notified.
	 */
	public void setDatas(List<ReplenishmentPlan> datas) {
		if (datas != null) {
			mDatas = datas;
		} else if (mDatas != null) {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before any data is set the count is 0, so the list shows no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Needs data set and a position below getCount.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	public void setOperaListener(OnOperaListener operaListener) {
		this.operaListener = operaListener;
	}

	public interface OnOperaListener {
		void onDeleteItem(int pos);

		void onEditItem(int pos);

		void onClickItem(int pos);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_inventory;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return mInflater.inflate(R.layout.view_item_repleniment_plan, null);
	}

	private boolean isSelectedPlan(ReplenishmentPlan plan) {
		// The single-argument constructor leaves selectPlanId null; StringUtils.isSameString
		// decides whether a plan id matches it.
		return StringUtils.isSameString(plan.getId(), selectPlanId);
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final ReplenishmentPlan data = mDatas.get(position);
		// Listeners are set again on every bind, so each one captures the position of the row
		// currently drawn in this recycled view.
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		TextView tv_plan_name = (TextView) convertView.findViewById(R.id.tv_plan_name);
		LinearLayout ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
		LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
		// 设置奇偶
		ViewUtils.setItemViewOddEvenBg(layout_content, position);
		// 设置内容
		tv_plan_name.setText(data.getName());

		if (isSelectedPlan(data)) {
			tv_plan_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			tv_plan_name.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
		}
		// 注册删除操作按钮
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, the tap does nothing and the swipe stays open. With one, the
				// listener runs first and then the row closes.
				if (operaListener != null) {
					operaListener.onDeleteItem(position);
					swipeLayout.close();
				}
			}
		});
		ll_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operaListener != null) {
					operaListener.onEditItem(position);
					swipeLayout.close();
				}
			}
		});
		// A tap on the surface layer selects the plan without closing the swipe.
		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (operaListener != null) {
					operaListener.onClickItem(position);
				}
			}
		});
	}

}
