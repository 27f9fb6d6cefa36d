/*
 * Renders one article row for ArticlesApproveDetailArticleListView: name, an optional
 * specification, the category name, a count with its unit, and a third column whose content
 * depends on the approve type. setApproveType must be called before setArticlInfo, because
 * setArticlInfo picks the third column's content from approveType. A click on the third column
 * passes the row's info to the registered OnCommentClickListener, only for type 10 and only when
 * the comment is non-empty.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

public class ArticlesApproveDetailArticleListViewItem extends LinearLayout
		implements View.OnClickListener {

	private TextView tv_type_name;
	private TextView tv_article_name;
	private TextView tv_article_specification;
	private TextView tv_row2_count;
	private TextView tv_row2_count_unit;
	private TextView tv_row3_count;
	private LinearLayout layout_row3;
	private View row_line;
	private TextView tv_row3_count_unit;

	/**
	 * Stays 0 until setApproveType is called, which falls into the default branch of each switch.
	 */
	private int approveType;
	private OnCommentClickListener listener;
	private LaunchArticleInfo info;

	public ArticlesApproveDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public ArticlesApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticlesApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context,
				R.layout.view_layout_show_articles_approve_detail_article_list_item,
				this);
		setOrientation(VERTICAL);

		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		tv_row2_count = (TextView) findViewById(R.id.tv_row2_count);
		tv_row2_count_unit = (TextView) findViewById(R.id.tv_row2_count_unit);
		tv_row3_count = (TextView) findViewById(R.id.tv_row3_count);
		tv_row3_count_unit = (TextView) findViewById(R.id.tv_row3_count_unit);
		row_line = findViewById(R.id.row_line);
		layout_row3 = (LinearLayout) findViewById(R.id.layout_row3);

		layout_row3.setOnClickListener(this);
	}

	/**
	 * 依据单类型设置样式
	 */
	private void setFormStyleByApproveType() {
		// For types 4, 5, 7 and 63 the third column and its divider are removed with GONE. Every
		// other type, including the default 0, shows them.
		switch (approveType) {
		case 4:
		case 5:
		case 7:
		case 63:
			layout_row3.setVisibility(View.GONE);
			row_line.setVisibility(View.GONE);
			break;
		default:
			layout_row3.setVisibility(View.VISIBLE);
			row_line.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;

		setFormStyleByApproveType();
	}

	public void setArticlInfo(LaunchArticleInfo info) {
		this.info = info;
		tv_article_name.setText(info.getName());

		String specification = info.getSpecification();
		// An empty or null specification removes the line instead of leaving a blank gap.
		if (TextUtils.isEmpty(specification)) {
			tv_article_specification.setVisibility(View.GONE);
		} else {
			tv_article_specification.setVisibility(View.VISIBLE);
			tv_article_specification.setText(specification);
		}

		tv_type_name.setText(info.getCategoryName());
		// Concatenation turns the count into text whatever its type. A bare int passed to setText
		// would be read as a string resource id.
		tv_row2_count.setText(info.getCount() + "");
		tv_row2_count_unit.setText(info.getUnitName());

		// Type 6 shows the operate count with the same unit. Types 10 and 20 show only a fixed
		// label saying whether a comment exists, not the comment itself. Other types leave the
		// third column as it was.
		switch (approveType) {
		case 6:
			tv_row3_count.setText(info.getOperateCount() + "");
			tv_row3_count_unit.setText(info.getUnitName());
			break;
		case 10:
		case 20:

			String comment = info.getComment();
			if (TextUtils.isEmpty(comment)) {
				tv_row3_count
						.setText(R.string.articles_approve_detail_article_detail_list_row_article_commont_empty);
			} else {
				tv_row3_count
						.setText(R.string.articles_approve_detail_article_detail_list_row_article_commont_detail);
			}
			// Clears the unit because the third column holds a label here, not a quantity.
			tv_row3_count_unit.setText("");
			break;

		default:
			break;
		}
	}

	public void setShowTypeName(boolean show) {
		if (show) {
			tv_type_name.setVisibility(View.VISIBLE);
		} else {
			tv_type_name.setVisibility(View.GONE);
		}
	}

	public void setOnCommentClickListener(OnCommentClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only type 10 forwards the click, so for type 20 the label shows but a tap does nothing. An
	 * empty comment is not forwarded. This reads info, so setArticlInfo must have run before the
	 * row can be clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (approveType) {
		case 10:
			if (listener != null) {
				String comment = info.getComment();
				if (!TextUtils.isEmpty(comment))
					listener.onClickComment(info);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Implemented by ArticlesApproveDetailArticleListView, which opens a comment dialog for the
	 * given article.
	 */
	public interface OnCommentClickListener {
		public void onClickComment(LaunchArticleInfo info);
	}
}
