/*
 * One inventory article row showing the name, an optional specification, and the count with its
 * unit. initView caches the child views. setArticlInfo fills them from a LaunchArticleInfo and
 * keeps it in info. setApproveType only stores the value it is given.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

public class InventoryApproveDetailArticleListViewItem extends LinearLayout {

	private TextView tv_article_name, tv_article_specification, tv_row2_count, tv_row2_count_unit;
	private LaunchArticleInfo info;
	private int approveType;

	public InventoryApproveDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public InventoryApproveDetailArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InventoryApproveDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {

		inflate(context, R.layout.view_layout_department_inventory_approve_detail_article_list_item, this);

		setOrientation(VERTICAL);

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		tv_row2_count = (TextView) findViewById(R.id.tv_row2_count);
		tv_row2_count_unit = (TextView) findViewById(R.id.tv_row2_count_unit);
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * info must be non-null; this method has no null check.
	 */
	public void setArticlInfo(LaunchArticleInfo info) {
		this.info = info;

		// Passed to setText unchanged, so a null name shows as empty text.
		tv_article_name.setText(info.getName());
		String specification = info.getSpecification();
		// A null or empty specification removes the line with GONE, so it takes up no space.
		if (TextUtils.isEmpty(specification)) {
			tv_article_specification.setVisibility(GONE);
		} else {
			tv_article_specification.setVisibility(VISIBLE);
			tv_article_specification.setText(specification);
		}
		// Concatenating with "" makes a String, so the text overload of setText is used for the
		// count.
		tv_row2_count.setText(info.getCount() + "");
		tv_row2_count_unit.setText(info.getUnitName());

	}
}
