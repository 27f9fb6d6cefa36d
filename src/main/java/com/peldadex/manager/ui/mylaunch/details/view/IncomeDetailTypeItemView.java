/*
 * Shows one income category: its name, its income figure and, when the category has IncomeLess
 * entries, a nested list of them plus an actual-income figure. setIncomeType is the entry point
 * for the data. It fills the views that initView looked up once, and it hands the entries to
 * IncomeDetailTypeLessContainerView, which builds one child row per entry. setShowLine switches
 * the separator on its own, apart from the data.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;

import java.util.List;

public class IncomeDetailTypeItemView extends LinearLayout {

	private TextView tv_type_name, tv_type_count, tv_real_income;
	private LinearLayout layout_real_income;
	private IncomeDetailTypeLessContainerView layout_less_list;
	private View view_type_line;

	public IncomeDetailTypeItemView(Context context) {
		this(context, null);
	}

	public IncomeDetailTypeItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailTypeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Both setters dereference the views looked up here. Every constructor ends in the
	 * three-argument one, so these views are always set before a setter can run.
	 */
	private void initView(Context context) {
		// 内容布局
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_item_income_detail_type_list_item, this);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_type_count = (TextView) findViewById(R.id.tv_type_count);
		tv_real_income = (TextView) findViewById(R.id.tv_amount);
		layout_less_list = (IncomeDetailTypeLessContainerView) findViewById(R.id.layout_less_list);
		layout_real_income = (LinearLayout) findViewById(R.id.layout_real_income);
		view_type_line = findViewById(R.id.view_type_line);

	}

	public void setShowLine(boolean showLine) {
		if (showLine) {
			view_type_line.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden separator takes up no space.
			view_type_line.setVisibility(View.GONE);
		}
	}

	public void setIncomeType(final IncomeType type) {
		if (type != null) {
			String name = type.getName();
			// A null or empty name leaves whatever text the layout or an earlier call put there.
			if (!TextUtils.isEmpty(name))
				tv_type_name.setText(type.getName());

			// Concatenating with "" makes a String, so the text overload of setText is used
			// whatever numeric type getIncome returns.
			tv_type_count.setText(type.getIncome() + "");

			List<IncomeLess> lessList = type.getLessList();
			// A null list and an empty list are treated the same way. Both the nested list and the
			// actual-income row are hidden, so actual income appears only when there are entries
			// under it.
			if (lessList == null || lessList.size() == 0) {
				layout_less_list.setVisibility(View.GONE);
				layout_real_income.setVisibility(View.GONE);
			} else {
				layout_less_list.setVisibility(View.VISIBLE);
				layout_real_income.setVisibility(View.VISIBLE);
				tv_real_income.setText(type.getActualIncome() + "");
				layout_less_list.setLessList(type.getLessList());
			}
		}
		// Runs even when type is null, in which case nothing else changes.
		invalidate();
	}
}
