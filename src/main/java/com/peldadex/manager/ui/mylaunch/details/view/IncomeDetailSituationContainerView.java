/*
 * A vertical container with the cpx_W1 color as background that lists one
 * IncomeDetailSituationItemView per IncomeSituation.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;

import java.util.List;

public class IncomeDetailSituationContainerView extends LinearLayout {

	public IncomeDetailSituationContainerView(Context context) {
		this(context, null);
	}

	public IncomeDetailSituationContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailSituationContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.cpx_W1);
	}

	public void setIncomeSituation(List<IncomeSituation> situations) {
		// A null or empty list hides the container with GONE and keeps any earlier rows; otherwise
		// the rows are removed and rebuilt in list order.
		if (situations == null || situations.size() == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			this.removeAllViews();
			for (IncomeSituation situation : situations) {
				IncomeDetailSituationItemView incomeTypeView = getSituationItemView(situation);
				this.addView(incomeTypeView);
			}
			invalidate();
		}
	}

	private IncomeDetailSituationItemView getSituationItemView(IncomeSituation situation) {
		IncomeDetailSituationItemView situationItemView = new IncomeDetailSituationItemView(getContext());
		situationItemView.setSituation(situation);
		return situationItemView;
	}
}
