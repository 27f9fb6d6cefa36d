/*
 * Tells the base nested layout which child views fill its three roles on the consume-situation
 * screen: layout_chart on top, layout_indicator as the indicator and fl_list as the bottom
 * container.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.CpxBaseNestedLayout;

public class MemberAnalyseConsumeSituationNestedLayout extends CpxBaseNestedLayout {

	public MemberAnalyseConsumeSituationNestedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getTopViewId() {
		return R.id.layout_chart;
	}

	@Override
	public int getIndicatorViewId() {
		return R.id.layout_indicator;
	}

	@Override
	public int getBottomViewId() {
		return R.id.fl_list;
	}
}
