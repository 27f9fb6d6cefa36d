/*
 * Builds one fixed-height row of the leave-store add-article search list, showing an article's
 * name and, when present, its specification.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.utils.AppUtils;

/**
 * 离店申请 选择添加物品页面 物品item
 */

public class LeaveStoreSelectAddArticleSearchItemView extends LinearLayout {

	private TextView tv_article_name;

	private TextView tv_article_specification;

	public LeaveStoreSelectAddArticleSearchItemView(Context context) {
		this(context, null);
	}

	public LeaveStoreSelectAddArticleSearchItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeaveStoreSelectAddArticleSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_leave_store_select_add_article_search_item, this);
		// AbsListView.LayoutParams lets the row be returned directly from a list adapter. The
		// height is fixed at 55dp, converted to pixels for the device.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 55)));
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.selector_general_item);

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);

	}

	public void setInfo(LeaveStoreAddArticleInfo info) {
		// A null info leaves the row showing whatever it held before, which matters when list rows
		// are reused.
		if (info != null) {
			tv_article_name.setText(info.getName());
			String specification = info.getSpecification();
			// Visibility is set in both branches, so a reused row that hid the specification shows
			// it again.
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(GONE);
			}else {
				tv_article_specification.setVisibility(VISIBLE);
				tv_article_specification.setText(specification);
			}

		}
	}
}
