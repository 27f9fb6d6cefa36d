/*
 * Shows an approval history as a vertical stack of ApproveProcessListItem rows inside the
 * container inflated from the layout. Every constructor runs initView, which binds ll_process_list
 * that setProcessList writes into. Each call to setProcessList rebuilds the rows from scratch and
 * hides the connector line on the last row only.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.Process;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class ApproveProcessList extends LinearLayout {

	private LinearLayout ll_process_list;

	public ApproveProcessList(Context context) {
		this(context, null);
	}

	public ApproveProcessList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApproveProcessList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		inflate(context, R.layout.view_layout_show_expense_process_list, this);
		ll_process_list = (LinearLayout) findViewById(R.id.ll_process_list);
	}

	/**
	 * A null list leaves the current rows untouched, while an empty list clears them. With three
	 * entries, rows 0 and 1 keep their line and row 2 hides it.
	 */
	public void setProcessList(List<Process> list) {
		if (list != null) {
			ll_process_list.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ApproveProcessListItem item = new ApproveProcessListItem(getContext());
				item.setProcess(list.get(i));
				if (i == list.size() - 1)
					item.setLineVisible(false);

				ll_process_list.addView(item);
			}

			ll_process_list.invalidate();
		}
	}

}
