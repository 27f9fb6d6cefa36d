/*
 * Shows one warehouse's stock for an article: the name with a trailing colon, the formatted
 * surplus with its unit, the formatted amount, and a divider that the parent toggles through
 * setShowLine. setInfo first picks a base text color from the warehouse id: cpx_Z for "-2" and
 * "-1", cpx_Z5 for any other id. setWarningStatus then recolors the count and unit red when stock
 * is below a nonzero warning level. Otherwise it restores the base color.
 */
package com.peldadex.manager.ui.home.stockview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 库存视图列表 仓库信息栏
 *
 */
public class ArticleStockListItemWarehouseInfoView extends LinearLayout {

	/** 仓库名称 */
	private TextView tv_warehouse_name;

	/** 库存数量 */
	private TextView tv_surplus_count;
	private TextView tv_surplus_unit;

	/** 库存金额 */
	private TextView tv_amount;

	/**
	 * This is the divider line that the owning list shows on every row except the first.
	 */
	private View view_line;

	/** 仓库信息 */
	private StockViewArticleWarehouseInfo info;

	public ArticleStockListItemWarehouseInfoView(Context context) {
		this(context, null);
	}

	public ArticleStockListItemWarehouseInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleStockListItemWarehouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// 视图初始化
		inflate(context, R.layout.view_layout_article_stock_list_item_warehouse_item, this);

		// 分割线
		view_line = findViewById(R.id.view_line);
		// 仓库名称
		tv_warehouse_name = (TextView) findViewById(R.id.tv_warehouse_name);
		// 库存数量
		tv_surplus_count = (TextView) findViewById(R.id.tv_surplus_count);
		tv_surplus_unit = (TextView) findViewById(R.id.tv_surplus_unit);
		// 库存金额
		tv_amount = (TextView) findViewById(R.id.tv_amount);
	}

	public void setShowLine(boolean showLine) {
		if (showLine) {
			view_line.setVisibility(View.VISIBLE);
		} else {
			view_line.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置具体的品项的仓库信息
	 *
	 * @param info
	 */
	public void setInfo(StockViewArticleWarehouseInfo info, String unitName) {
		// A null info leaves the texts, colors and the stored info unchanged.
		if (info != null) {
			this.info = info;
			// 显示仓库名称
			tv_warehouse_name.setText(info.getName() + ":");

			tv_surplus_count.setText(StringUtils.getFormatStatisticCountString(info.getSurplus()) + "");
			tv_surplus_unit.setText("" + unitName);

			tv_amount.setText(StringUtils.getFormatStatisticAmountString(info.getAmount()) + "");

			// Ids "-2" and "-1" share the cpx_Z color for all three texts; every other id uses
			// cpx_Z5.
			if ("-2".equalsIgnoreCase(info.getId()) || "-1".equalsIgnoreCase(info.getId())) {
				tv_warehouse_name.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
				tv_surplus_count.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
				tv_surplus_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));

			} else {
				tv_warehouse_name.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
				tv_surplus_count.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
				tv_surplus_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
			}

			// This must run after the base colors are applied, because it overrides the count and
			// unit colors. It reads the info stored just above.
			setWarningStatus();

		}
	}

	/**
	 * 库存低于预警值时标红
	 */
	private void setWarningStatus() {
		String surplus = info.getSurplus();

		// Both the surplus and the warning value must parse as floats; a null or non-numeric
		// string makes Float.valueOf throw.
		float surplusValue = Float.valueOf(surplus);
		String warning = info.getWarningSurplus();
		float warningValue = Float.valueOf(warning);

		// A warning value of 0 means no threshold, so the row is never red. The comparison is
		// strict: surplus 3 with warning 5 turns red, while surplus 5 with warning 5 keeps the
		// base color.
		if ((warningValue != 0) && (surplusValue < warningValue)) {
			tv_surplus_count.setTextColor(ResourceUtils.getColor(R.color.cpx_R2));
			tv_surplus_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_R2));
		} else {
			// Ids "-2" and "-1" go back to cpx_Z, matching their name color.
			if ("-2".equalsIgnoreCase(info.getId()) || "-1".equalsIgnoreCase(info.getId())) {
				tv_surplus_count.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
				tv_surplus_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_Z));
			} else {
				tv_surplus_count.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
				tv_surplus_unit.setTextColor(ResourceUtils.getColor(R.color.cpx_Z5));
			}
		}

	}
}
