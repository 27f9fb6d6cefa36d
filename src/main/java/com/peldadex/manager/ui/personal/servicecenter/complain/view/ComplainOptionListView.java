/*
 * Specializes OptionListView to ComplainOption items. Each constructor passes its arguments
 * unchanged to the matching superclass constructor, so all list behaviour comes from
 * OptionListView.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.peldadex.manager.bean.personal.ComplainOption;
import com.peldadex.manager.ui.personal.servicecenter.view.OptionListView;

/**
 * 投诉选项列表
 */
public class ComplainOptionListView extends OptionListView<ComplainOption> {
	public ComplainOptionListView (Context context) {
		super(context);
	}

	public ComplainOptionListView (Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ComplainOptionListView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
