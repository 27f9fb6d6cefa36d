/*
 * Names the child views the base nested layout uses on the growth screen: layout_chart on top and
 * fl_list as the bottom container.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.CpxBaseNestedLayout;

public class MemberAnalyseGrowNestedLayout extends CpxBaseNestedLayout {

	public MemberAnalyseGrowNestedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getTopViewId() {
		return R.id.layout_chart;
	}

	/**
	 * Returns -1 instead of a resource id, so, unlike the other two nested layouts, no indicator
	 * view is named.
	 */
	@Override
	public int getIndicatorViewId() {
		return -1;
	}

	@Override
	public int getBottomViewId() {
		return R.id.fl_list;
	}
}
