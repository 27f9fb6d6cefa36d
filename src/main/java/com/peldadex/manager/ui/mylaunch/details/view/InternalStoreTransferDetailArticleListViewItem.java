/*
 * One row of a store transfer article list. It shows the name, an optional specification, the
 * warehouse name, the operated count with its unit, the unit price with a per-unit label, and the
 * amount. initView inflates the layout and caches the child views in public fields. setArticleInfo
 * copies one ArticleInfo into those views and keeps a reference to it in the public articleInfo
 * field.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class InternalStoreTransferDetailArticleListViewItem extends LinearLayout {

	public TextView tv_name, tv_specification, tv_repository_name, tv_price_unit_name,
			tv_price, tv_amount, tv_main_operate_count, tv_main_operate_unit_name;
	public RelativeLayout rl_price;
	public ArticleInfo articleInfo;

	public InternalStoreTransferDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public InternalStoreTransferDetailArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InternalStoreTransferDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// inflate attaches the layout as children of this row, so the findViewById calls below
		// search only this row.
		inflate(context, R.layout.view_item_internal_store_transfer_article, this);

		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		// A null article leaves the row untouched, including the articleInfo stored earlier.
		if (articleInfo != null) {
			this.articleInfo = articleInfo;
			// Appending "" turns a null name into the literal text "null" rather than a blank.
			tv_name.setText(articleInfo.getName() + "");

			// TextUtils.isEmpty treats null and "" alike, so either one removes the specification
			// line from the layout.
			if (!TextUtils.isEmpty(articleInfo.getSpecification())) {
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText(articleInfo.getSpecification() + "");
			} else {
				tv_specification.setVisibility(View.GONE);
			}

			// The warehouse name is shown as is; the warehouse transfer row wraps it in a format
			// string instead.
			tv_repository_name.setText(articleInfo.getWarehouseName());

			tv_main_operate_count.setText(articleInfo.getOperateCount() + "");
			tv_main_operate_unit_name.setText(articleInfo.getUnitName());

			tv_price.setText(articleInfo.getPrice() + "");
			// The unit name is used twice: next to the count, and inside the yuan_per_unit label.
			tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, articleInfo.getUnitName()));
			// The amount goes to setText unformatted, while the warehouse transfer row wraps it in
			// amount_with_unit.
			tv_amount.setText(articleInfo.getAmount());
		}
	}
}
