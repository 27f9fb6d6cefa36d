/*
 * A vertical container that rebuilds its children from a list of IncomeLess entries. It creates
 * one IncomeDetailLessItemView per entry, in list order. setLessList stores the list and rebuilds
 * at once; inflateLessList can also be called alone to rebuild from the stored list.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.launched.IncomeLess;

import java.util.List;

public class IncomeDetailTypeLessContainerView extends LinearLayout {

	private List<IncomeLess> lessList;

	public IncomeDetailTypeLessContainerView(Context context) {
		this(context, null);
	}

	public IncomeDetailTypeLessContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailTypeLessContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setLessList(List<IncomeLess> lessList) {
		this.lessList = lessList;
		inflateLessList();
	}

	public void inflateLessList() {
		// Clearing first means each call replaces the rows instead of appending to them.
		removeAllViews();

		// A null or empty list hides the container itself, whatever visibility its parent set.
		if (lessList == null || lessList.size() == 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			for (IncomeLess incomeLess : lessList) {
				IncomeDetailLessItemView incomeTypeView = getIncomeLessView(incomeLess);
				addView(incomeTypeView);
			}
			invalidate();
		}
	}

	private IncomeDetailLessItemView getIncomeLessView(IncomeLess incomeLess) {
		IncomeDetailLessItemView lessItemView = new IncomeDetailLessItemView(getContext());
		lessItemView.setIncomeLess(incomeLess);
		// Each row is tagged with its entry's id. Entries must be non-null, because getId is
		// called on each one.
		lessItemView.setTag(incomeLess.getId());
		return lessItemView;
	}
}
