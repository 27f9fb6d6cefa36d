/*
 * Lists one LaunchIncomeDuringView per business period inside layout_list and switches a tip text
 * depending on whether income types and periods exist. setDuringList reconciles the rows with a
 * new period list, and refrushIncomeType pushes income type changes down to every row. checkInput,
 * isEdited and getIncomeDuringList read the rows back. Every row carries its period id as an
 * Integer tag, set in getDuringView, and the reconciliation relies on that tag to match rows to
 * periods.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class LaunchIncomeDuringContentView extends LinearLayout {

	private LinearLayout layout_list;
	
	private TextView tv_tips;

	public LaunchIncomeDuringContentView(Context context) {
		this(context, null);
	}

	public LaunchIncomeDuringContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LaunchIncomeDuringContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		inflate(context, R.layout.layout_launch_income_during, this);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
	}
	
	/**
	 * The tip is chosen first and looks only at the type list and the incoming period list; rows
	 * are reconciled afterwards whichever tip is shown.
	 */
	public void setDuringList(List<IncomeDuring> duringList) {
		List<IncomeType> typeList = IncomeTypeManager.getInstance().getTypes();
		if (typeList.size() == 0) {
			layout_list.setVisibility(View.GONE);
			tv_tips.setVisibility(View.VISIBLE);
			tv_tips.setText(R.string.create_income_type_list_null_tips);
		} else {
			layout_list.setVisibility(View.VISIBLE);
			if (duringList == null || duringList.size() == 0) {
				tv_tips.setVisibility(View.VISIBLE);
				tv_tips.setText(R.string.create_income_during_list_null_tips);
			} else {
				tv_tips.setVisibility(View.GONE);
			}
		}
		
		int childCount = layout_list.getChildCount();
		// Rows are keyed by id in a TreeMap, so rows whose period survives are reused with their
		// typed input intact, and the final order is ascending id rather than list order; for
		// example, rows 1 and 3 with a new list of ids 3 and 2 drop row 1, keep row 3, create row
		// 2 and end up ordered 2, 3.
		TreeMap<Integer, View> duringMap = new TreeMap<Integer, View>();
		for (int i = 0; i < childCount; ++i) {
			View value = layout_list.getChildAt(i);
			int key = (Integer) value.getTag();
			duringMap.put(key, value);
		}
		
		// A null list is treated as empty, which removes every row.
		if (duringList == null) {
			duringList = new ArrayList<IncomeDuring>();
		}
		Set<Integer> duringSet = new HashSet<Integer>();
		List<Integer> keysToRemove = new ArrayList<Integer>();
		for (IncomeDuring incomeDuring : duringList) {
			int key = incomeDuring.getId();
			duringSet.add(key);
		}
		
		for (Integer key : duringMap.keySet()) {
			if (!duringSet.contains(key)) {
				keysToRemove.add(key);
			}
		}
		
		for (Integer key : keysToRemove) {
			duringMap.remove(key);
		}
		
		// Duplicate ids in the list produce a single row, built from the first occurrence.
		for (IncomeDuring incomeDuring : duringList) {
			int key = incomeDuring.getId();
			if (!duringMap.containsKey(key)) {
				LaunchIncomeDuringView duringView = getDuringView(incomeDuring);
				duringMap.put(key, duringView);
			}
		}
		
		// All rows are detached and re-added so that the layout order matches the map order.
		layout_list.removeAllViews();
		Collection<View> values = duringMap.values();
		for (View value : values) {
			layout_list.addView(value);
		}
		
		invalidate();
	}
	
	private LaunchIncomeDuringView getDuringView(IncomeDuring during) {
		LaunchIncomeDuringView duringView = new LaunchIncomeDuringView(getContext());
		duringView.setDuringInfo(during);
		duringView.setTag(during.getId());
		
		return duringView;
	}
	
	/**
	 * Unlike setDuringList, the second tip here depends on the current row count, because no new
	 * period list is given.
	 */
	public void refrushIncomeType() {
		List<IncomeType> typeList = IncomeTypeManager.getInstance().getTypes();
		int childCount = layout_list.getChildCount();
		
		if (typeList.size() == 0) {
			layout_list.setVisibility(View.GONE);
			tv_tips.setVisibility(View.VISIBLE);
			tv_tips.setText(R.string.create_income_type_list_null_tips);
		} else {
			layout_list.setVisibility(View.VISIBLE);
			if (childCount == 0) {
				tv_tips.setVisibility(View.VISIBLE);
				tv_tips.setText(R.string.create_income_during_list_null_tips);
			} else {
				tv_tips.setVisibility(View.GONE);
			}
		}
		
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeDuringView view = (LaunchIncomeDuringView) layout_list.getChildAt(i);
			view.refrushIncomeType();
		}
	}
	
	/**
	 * Returns false when there are no periods or no period has any income; each period checked
	 * without income shows its own toast.
	 */
	public boolean checkInput() {
		int childCount = layout_list.getChildCount();
		if (childCount == 0) {
			ToastUtils.showToast(getContext(), "没有填写任何的营业收入");
			return false;
		}
		
		// checks periods until the first one with input
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeDuringView view = (LaunchIncomeDuringView) layout_list.getChildAt(i);
			if (view.checkInput()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns true as soon as one row reports any edit, even if only a person count or comment was
	 * filled; returns false when there are no rows.
	 */
	public boolean isEdited() {
		int childCount = layout_list.getChildCount();
		if (childCount == 0) return false;
		
		boolean isEdited = false;
		
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeDuringView view = (LaunchIncomeDuringView) layout_list.getChildAt(i);
			if (view.isEdited()) {
				isEdited = true;
				break;
			}
		}
		
		return isEdited;
	}
	
	/**
	 * A row is included only when one of its income type items holds input, so a period with only
	 * a person count or comment is left out.
	 */
	public List<IncomeDuring> getIncomeDuringList() {
		int childCount = layout_list.getChildCount();
		List<IncomeDuring> incomeDuringList = new ArrayList<IncomeDuring>();
		
		for (int i = 0; i < childCount; i++) {
			LaunchIncomeDuringView view = (LaunchIncomeDuringView) layout_list.getChildAt(i);
			if (view.isIncomeListEdit()) {
				incomeDuringList.add(view.getIncomeDuringInfo());
			}
		}
		
		return incomeDuringList;
	}
	
}
