/*
 * Shows one article row of an approval detail: name, optional specification, category, count with
 * unit, and a third row holding a hint about the article's comment. The approval type set through
 * setApproveType decides whether the third row and its divider are shown, and whether a tap on
 * that row is passed on. setApproveType and setArticlInfo touch different views, so either may be
 * called first. A tap reaches OnCommentClickListener only for type 10 when a listener is set and
 * the stored article has a non-empty comment.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 报损单详情商品列表Item
 */
public class LossApproveDetailArticleListViewItem extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Row 2 holds the count and its unit; row 3 holds the comment hint and a unit cell that
	 * setArticlInfo clears.
	 */
	private TextView tv_type_name, tv_article_name, tv_article_specification, tv_row2_count,
			tv_row2_count_unit, tv_row3_count, tv_row3_count_unit;
	/**
	 * The article last passed to setArticlInfo; onClick reads its comment and hands this same
	 * object to the listener.
	 */
	private ArticleInfo info;
	private View row_line;
	/**
	 * May stay null; onClick checks it before calling.
	 */
	private OnCommentClickListener listener;
	private LinearLayout layout_row3;
	/** 单据类型 */
	private int approveType;

	/**
	 * Each constructor chains to the three-argument one, so initView runs once whichever
	 * constructor is used.
	 */
	public LossApproveDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public LossApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LossApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this view as the root attaches the layout's children directly to it,
		// which is why the findViewById calls below find them.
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
		// Only the third row is clickable, and this view is its click handler.
		layout_row3.setOnClickListener(this);
	}
	
	/**
	 * 根据不同的审批类型，来设置表格样式
	 */
	private void setFormStyleByApproveType(){
		// Type 4 hides the third row and its divider; any other value shows both, so a later call
		// with another type brings them back.
		switch (approveType) {
		case 4:
			layout_row3.setVisibility(View.GONE);
			row_line.setVisibility(View.GONE);
			break;

		default:
			layout_row3.setVisibility(View.VISIBLE);
			row_line.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The style is applied at once. Until this is first called, the row's visibility comes from
	 * the layout.
	 */
	public void setApproveType(int approveType) {
		this.approveType = approveType;
		setFormStyleByApproveType();
	}

	/**
	 * The info is dereferenced directly, so it must not be null. An empty or null specification
	 * hides that field rather than leaving an empty gap.
	 */
	public void setArticlInfo(ArticleInfo info) {
		this.info = info;
		tv_article_name.setText(info.getName());
		String spec = info.getSpecification();
		if(TextUtils.isEmpty(spec)){
			tv_article_specification.setVisibility(GONE);
		}else{
			tv_article_specification.setVisibility(VISIBLE);
			tv_article_specification.setText(spec);
		}
		
		tv_type_name.setText(info.getCategoryName());
		// Concatenating with "" turns the count into a string, so the CharSequence overload of
		// setText is used and not the int resource-id one.
		tv_row2_count.setText("" + info.getCount());
		tv_row2_count_unit.setText(info.getUnitName());
		String comment = info.getComment();
		// The comment text itself is never shown here. Only one of two string resources appears,
		// each with its own color, depending on whether a comment exists.
		if (TextUtils.isEmpty(comment)) {
			tv_row3_count.setText(R.string.articles_approve_detail_article_detail_list_row_article_commont_empty);
			tv_row3_count.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		} else {
			tv_row3_count.setText(R.string.articles_approve_detail_article_detail_list_row_article_commont_detail);
			tv_row3_count.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		}
		tv_row3_count_unit.setText("");
	}

	public void setShowTypeName(boolean isShow) {
		if (isShow) {
			tv_type_name.setVisibility(VISIBLE);
		} else {
			tv_type_name.setVisibility(GONE);
		}
	}

	public void setOnCommentClickListener(OnCommentClickListener listener) {
		this.listener = listener;
	}

	/**
	 * All three conditions must hold. For example, with type 4 the row is hidden, and with type 10
	 * and an empty comment the tap is ignored.
	 */
	@Override
	public void onClick(View v) {
		// 仅类型10的单据且有备注时响应备注点击
		if (approveType == 10
				&& listener != null) {
			String comment = info.getComment();
			if (!TextUtils.isEmpty(comment)) {
				listener.onClickComment(info);
			}
		}
	}

	public interface OnCommentClickListener {
		void onClickComment(ArticleInfo info);
	}
}
