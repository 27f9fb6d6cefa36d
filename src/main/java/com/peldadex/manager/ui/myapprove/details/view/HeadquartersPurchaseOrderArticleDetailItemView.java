/*
 * Renders one article row of a purchase order: an optional group name, the article name with its
 * specification, a quantity, and an edit button shown only after setEditable(true). Tapping edit
 * opens ArticleInfoEditDialog on the row's article. On confirm the row rewrites its quantity text
 * and reports to an EditListener, calling onZero before onEdit when the new count is zero. setData
 * must run before the edit button is tapped, since the dialog and both callbacks use the stored
 * article.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.myapprove.commonview.ArticleInfoEditDialog;
import com.peldadex.manager.utils.StringUtils;

public class HeadquartersPurchaseOrderArticleDetailItemView extends LinearLayout implements View.OnClickListener {

	private TextView tv_parent_name;
	private TextView tv_name;
	private TextView tv_count;
	private TextView tv_edit;
	private View view_line;

	private Context mContext;

	/**
	 * Set by setData and passed unchanged to the edit dialog and to both listener callbacks.
	 */
	private ArticleInfo articleInfo;

	private EditListener listener;

	public HeadquartersPurchaseOrderArticleDetailItemView(Context context) {
		super(context);
		init(context);
	}

	public HeadquartersPurchaseOrderArticleDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadquartersPurchaseOrderArticleDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(mContext, R.layout.view_item_headquarters_purchase_order_article_view_item, this);
		tv_parent_name = ((TextView) findViewById(R.id.tv_parent_name));
		tv_name = ((TextView) findViewById(R.id.tv_name));
		tv_count = ((TextView) findViewById(R.id.tv_count));
		tv_edit = ((TextView) findViewById(R.id.tv_edit));
		view_line = findViewById(R.id.view_line);
		tv_edit.setOnClickListener(this);
	}

	public void setData(ArticleInfo articleInfo, String parentName) {
		this.articleInfo = articleInfo;
		// The parent container passes the group name only for a group's first row, so later rows
		// hide this label.
		if (TextUtils.isEmpty(parentName)) {
			tv_parent_name.setVisibility(GONE);
		} else {
			tv_parent_name.setVisibility(View.VISIBLE);
			tv_parent_name.setText(parentName);
		}

		if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
			tv_name.setText(articleInfo.getName() + "\n" + articleInfo.getSpecification());
		} else {
			tv_name.setText(articleInfo.getName());
		}

		float count = StringUtils.strToFloat(articleInfo.getCount());
		// The secondary count is shown only when the main count is zero and the secondary count is
		// positive. For example, count "0", vice count "2" and vice unit "box" show "2box", while
		// count "3" shows "3" followed by the main unit.
		if (count == 0 && StringUtils.strToFloat(articleInfo.getViceCount()) > 0) {
			tv_count.setText(articleInfo.getViceCount() + articleInfo.getViceUnitName());
		} else {
			tv_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
		}
	}

	public void setEditable(boolean editable) {
		if (editable) {
			tv_edit.setVisibility(VISIBLE);
			view_line.setVisibility(VISIBLE);
		} else {
			tv_edit.setVisibility(GONE);
			view_line.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		ArticleInfoEditDialog dialog = new ArticleInfoEditDialog(mContext);
		dialog.setData(articleInfo);
		dialog.setOnClickListener(new ArticleInfoEditDialog.OnBtnClickListener() {
			@Override
			public void onCancel(Dialog dialog) {

			}

			@Override
			public void onConfirm(Dialog dialog, ArticleInfo info, boolean hasEdit) {
				float tempCount = StringUtils.strToFloat(info.getCount());
				// After an edit the text always uses the main unit, even if setData had shown the
				// secondary count.
				tv_count.setText(info.getCount() + articleInfo.getUnitName());
				if (tempCount == 0 && listener != null) {
					listener.onZero(articleInfo);
				}
				// onEdit is called on every confirm, whether or not hasEdit is set, and it
				// receives the row's stored article rather than the dialog's info.
				if (listener != null) {
					listener.onEdit(articleInfo);
				}
			}
		});
		dialog.show();
	}

	public void setEditListener(EditListener listener) {
		this.listener = listener;
	}

	public interface EditListener {
		void onZero(ArticleInfo articleInfo);

		void onEdit(ArticleInfo articleInfo);
	}
}
