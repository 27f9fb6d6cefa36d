/*
 * Fills one row of the direct in-store article list from an ArticleInfo: name, formatted
 * specification, warehouse, gift marker, expected count and unit, unit price, operate count, an
 * optional secondary-unit count and the amount. setArticleInfo is the only method that writes
 * these views. It hides optional parts when their data is missing. Several child views are public
 * fields, so code outside the class can reach them directly.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class DirectInStoreDetailArticleListViewItem extends LinearLayout {

	private TextView tv_name;
	private TextView tv_specification;
	private TextView tv_repository_name;
	/**
	 * Shown only for gift articles. This class changes its visibility but never its checked state.
	 */
	private CheckBox cb_select;
	public TextView tv_main_count;
	public TextView tv_main_unit_name;
	public TextView tv_price;
	public TextView tv_price_unit_name;
	public TextView tv_vice_operate_count;
	public TextView tv_vice_operate_unit_name;
	private TextView tv_main_operate_count;
	private TextView tv_main_operate_unit_name;
	public View view_operate_line;
	private TextView tv_amount;
	public LinearLayout ll_vice_operate;

	private ArticleInfo info;

	public DirectInStoreDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public DirectInStoreDetailArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectInStoreDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_direct_in_store_detail_article_list_item, this);
		setOrientation(VERTICAL);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		cb_select = (CheckBox) findViewById(R.id.cb_select);
		tv_main_count = (TextView) findViewById(R.id.tv_main_count);
		tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
		view_operate_line = findViewById(R.id.view_operate_line);
		ll_vice_operate = (LinearLayout) findViewById(R.id.ll_vice_operate);
		tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
		tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		tv_vice_operate_count = (TextView) findViewById(R.id.tv_vice_operate_count);
		tv_vice_operate_unit_name = (TextView) findViewById(R.id.tv_vice_operate_unit_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
	}

	public void setArticleInfo(ArticleInfo info) {
		this.info = info;
		tv_name.setText(info.getName());

		String specification = info.getSpecification();
		// An empty or null specification hides the line. Otherwise the text goes through
		// StringUtils.formatSpecification before it is shown.
		if (TextUtils.isEmpty(specification)) {
			tv_specification.setVisibility(View.GONE);
		} else {
			tv_specification.setVisibility(View.VISIBLE);
			tv_specification.setText(StringUtils.formatSpecification(specification));
		}

		//仓库
		String warehouseName = info.getWarehouseName();
		if (TextUtils.isEmpty(warehouseName))
			tv_repository_name.setVisibility(View.GONE);
		else {
			tv_repository_name.setVisibility(View.VISIBLE);
			tv_repository_name.setText(warehouseName);
		}

		//赠品
		if (info.isGift())
			cb_select.setVisibility(View.VISIBLE);
		else
			cb_select.setVisibility(View.GONE);

		// Counts and price become text by concatenation, with no rounding or unit conversion here.
		tv_main_count.setText(info.getCount() + "");
		//预计货主单位
		ArticleUnit articleUnit = info.getShouldUnitModel();
		// If there is no expected unit model, the unit text is left as it was.
		if(articleUnit != null)
			tv_main_unit_name.setText(articleUnit.getUnitName());
		
		//单位价格
		tv_price.setText(info.getPrice() + "");
		// The price unit label is built by inserting the article's unit name into the
		// yuan_per_unit format string.
		tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, info.getUnitName()));
		
		//商品单位
		tv_main_operate_count.setText(info.getOperateCount() + "");
		tv_main_operate_unit_name.setText(info.getUnitName());
		
		//辅助单位
		if(TextUtils.isEmpty(info.getViceOperateCount()) || info.getViceOperateCountFloat() == 0){
			ll_vice_operate.setVisibility(View.GONE);
			view_operate_line.setVisibility(View.GONE);
		}else{
			ll_vice_operate.setVisibility(View.VISIBLE);
			view_operate_line.setVisibility(View.VISIBLE);
			// Float concatenation uses Java's default formatting, so a whole value such as 3 is
			// shown as 3.0.
			tv_vice_operate_count.setText("" + info.getViceOperateCountFloat());
			tv_vice_operate_unit_name.setText(info.getViceUnitName());
		}
		
		//金额
		tv_amount.setText(info.getAmount());
	}

}
