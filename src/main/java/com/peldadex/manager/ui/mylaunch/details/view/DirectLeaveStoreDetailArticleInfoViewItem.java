/*
 * Shows one outbound article as a row with its name, an optional specification, the warehouse, the
 * operated count and the unit, all inflated from a layout into this vertical LinearLayout. Every
 * constructor chains to the three-argument one, which inflates the layout and looks up the child
 * views once. setArticleInfo then fills those views and keeps the bean for getArticleInfo.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;

public class DirectLeaveStoreDetailArticleInfoViewItem extends LinearLayout {

	private FragmentActivity mFragmentActivity;
	public LinearLayout ll_repository;
	public TextView tv_name;
	public TextView tv_specification;
	public TextView tv_repository_name;
	public TextView tv_main_count;
	public TextView tv_main_unit_name;
	public ArticleInfo articleInfo;

	public DirectLeaveStoreDetailArticleInfoViewItem(Context context) {
		this(context, null);
	}

	public DirectLeaveStoreDetailArticleInfoViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectLeaveStoreDetailArticleInfoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// The context must be a FragmentActivity, or this cast throws ClassCastException as soon
		// as the row is constructed.
		mFragmentActivity = (FragmentActivity) context;
		inflate(context, R.layout.view_item_leave_store_detail_articleinfo, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		ll_repository = (LinearLayout) findViewById(R.id.ll_repository);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		tv_main_count = (TextView) findViewById(R.id.tv_main_count);
		tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		// A null bean is ignored, so the row keeps whatever text and stored bean it had before.
		if (articleInfo != null) {
			this.articleInfo = articleInfo;
			// Concatenating with an empty string turns a null name into the text null instead of
			// throwing.
			tv_name.setText("" + articleInfo.getName());
			// An empty or null specification sets its field to GONE, so it takes no space in the
			// row.
			if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText("" + articleInfo.getSpecification());
			} else {
				tv_specification.setVisibility(View.GONE);
			}

			tv_repository_name.setText(articleInfo.getWarehouseName());
			tv_main_count.setText("" + articleInfo.getOperateCount());
			tv_main_unit_name.setText(articleInfo.getUnitName());
		}
	}

	public ArticleInfo getArticleInfo() {
		return this.articleInfo;
	}
}
