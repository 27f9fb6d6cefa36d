/*
 * A vertical container that holds one IncomeDetailDuringView per IncomeDuring, in list order, and
 * hides itself when the list is null or empty.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.launched.IncomeDuring;

import java.util.List;

public class IncomeDetailDuringContentView extends LinearLayout {

	public IncomeDetailDuringContentView(Context context) {
		this(context, null);
	}

	public IncomeDetailDuringContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailDuringContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setDuringList(List<IncomeDuring> during_list) {
		// The GONE branch leaves any earlier children in place; they are only removed when a
		// non-empty list arrives.
		if (during_list != null && during_list.size() != 0) {
			setVisibility(View.VISIBLE);
			this.removeAllViews();
			for (IncomeDuring incomeDuring : during_list) {
				IncomeDetailDuringView duringView = getDuringView(incomeDuring);
				duringView.setDuringInfo(incomeDuring);
				this.addView(duringView);
			}
			invalidate();
		} else {
			setVisibility(View.GONE);
		}

	}

	/**
	 * Tags the view with the period's id, which lets it be found later with findViewWithTag.
	 */
	private IncomeDetailDuringView getDuringView(IncomeDuring during) {
		IncomeDetailDuringView duringView = new IncomeDetailDuringView(getContext());
		duringView.setDuringInfo(during);
		duringView.setTag(during.getId());
		return duringView;

	}

}
