/*
 * Shows a situation's name and content as two text lines in a vertical, vertically centered
 * layout.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;

public class IncomeDetailSituationItemView extends LinearLayout {

	private TextView tv_situation_name;
	private TextView tv_situation_content;


	public IncomeDetailSituationItemView(Context context) {
		this(context, null);
	}

	public IncomeDetailSituationItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailSituationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		inflate(context, R.layout.view_item_income_detail_situation_list_item, this);
		tv_situation_name = (TextView) findViewById(R.id.tv_situation_name);
		tv_situation_content = (TextView) findViewById(R.id.tv_situation_content);
	}

	/**
	 * The situation must be non-null; concatenating with an empty string shows a null name or
	 * content as the text null instead of throwing.
	 */
	public void setSituation(IncomeSituation situation) {
		tv_situation_name.setText("" + situation.getName());
		tv_situation_content.setText("" + situation.getContent());
	}

}
