/*
 * Custom layout that shows an ordered list of approval steps, building one ApproveProcessListItem
 * row per entry inside an inflated container.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApproveProcess;

import java.util.List;

public class ApproveProcessList extends LinearLayout {

	private LinearLayout ll_process_list;

	public ApproveProcessList(Context context) {
		this(context, null);
	}

	public ApproveProcessList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApproveProcessList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_show_expense_process_list, this);
		ll_process_list = (LinearLayout) findViewById(R.id.ll_process_list);
	}

	/**
	 * A null list leaves the current rows untouched, while an empty list clears them. Each call
	 * rebuilds every row, and only the last row has its line hidden through setLineVisible(false).
	 */
	public void setProcessList(List<ApproveProcess> list) {
		if (list != null) {
			ll_process_list.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ApproveProcessListItem item = new ApproveProcessListItem(getContext());
				item.setProcess(list.get(i));
				if (i == list.size() - 1) {
					item.setLineVisible(false);
				}
				ll_process_list.addView(item);
			}
			ll_process_list.invalidate();
		}
	}
}
