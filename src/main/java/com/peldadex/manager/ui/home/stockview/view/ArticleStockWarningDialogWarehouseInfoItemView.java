/*
 * One row in the stock warning dialog, showing the warehouse name with a warning-limit label, the
 * formatted warning threshold, and its unit. setInfo fills all three texts. It colors the whole
 * row cpx_black for id "-1" and cpx_Z5 for any other id. A null info leaves the row unchanged.
 * Unlike the stock list row, this row shows the threshold only and never compares it with current
 * stock.
 */
package com.peldadex.manager.ui.home.stockview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 库存预警弹窗 仓库预警信息item
 *
 */
public class ArticleStockWarningDialogWarehouseInfoItemView extends LinearLayout {

	/** 仓库名称 */
	private TextView tv_warehouse_name;

	/** 预警数量 */
	private TextView tv_warning_count;

	/** 预警值的单位 */
	private TextView tv_warning_unit;


	public ArticleStockWarningDialogWarehouseInfoItemView(Context context) {
		this(context, null);
	}

	public ArticleStockWarningDialogWarehouseInfoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleStockWarningDialogWarehouseInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {

		// 视图初始化
		inflate(context, R.layout.view_layout_article_stock_dialog_warning_list_item, this);


		// 仓库名称
		tv_warehouse_name = (TextView) findViewById(R.id.tv_warehouse_name);
		// 预警值
		tv_warning_count = (TextView) findViewById(R.id.tv_warning_count);

		tv_warning_unit = (TextView) findViewById(R.id.tv_warning_unit);
	}

	public void setInfo(StockViewArticleWarehouseInfo info, String unitName) {
		if (info != null) {
			// 显示仓库名称
			tv_warehouse_name.setText(info.getName() + "预警下限:");
			// This formats the warning threshold rather than the current surplus.
			tv_warning_count.setText(StringUtils.getFormatStatisticCountString(info.getWarningSurplus()));
			tv_warning_unit.setText("" + unitName);

			// Only id "-1" is drawn in black. The dialog filters out "-2" rows before they reach
			// this view.
			if ("-1".equalsIgnoreCase(info.getId())) {
				tv_warehouse_name.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
				tv_warning_count.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
				tv_warning_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_black));
			} else {
				tv_warehouse_name.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
				tv_warning_count.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
				tv_warning_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
			}
		}

	}


}
