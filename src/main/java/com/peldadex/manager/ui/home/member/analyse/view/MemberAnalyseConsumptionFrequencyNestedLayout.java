/*
 * Names the child views the base nested layout uses on the consumption-frequency screen: the
 * total-frequency panel on top, layout_indicator as the indicator and fl_list as the bottom
 * container.
 */
package com.peldadex.manager.ui.home.member.analyse.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.CpxBaseNestedLayout;

public class MemberAnalyseConsumptionFrequencyNestedLayout extends CpxBaseNestedLayout {

	public MemberAnalyseConsumptionFrequencyNestedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getTopViewId() {
		return R.id.layout_total_frequency;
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
