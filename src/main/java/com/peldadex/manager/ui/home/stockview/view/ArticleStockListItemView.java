/*
 * Shows one article row in the stock view: the name, an optional specification, and a pool of
 * warehouse rows beneath them. setMaxWarehouseListCount builds that pool as hidden
 * ArticleStockListItemWarehouseInfoView children. setInfo then fills the first rows from the
 * article's warehouse list and hides the rest. Rows are reused on later calls rather than created
 * again. The maximum should therefore be set before setInfo; while it is still 0, no warehouse
 * rows appear.
 */
package com.peldadex.manager.ui.home.stockview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 库存视图列表适配器 品项item
 *
 */
public class ArticleStockListItemView extends LinearLayout {

	/** 名称 */
	private TextView tv_article_name;

	/** 规格 */
	private TextView tv_article_specification;

	/** 具体仓库列表 */
	private LinearLayout layout_warehouse;

	/** 品项信息 */
	private StockViewArticleInfo info;

	/** 最多的仓库数量 */
	private int maxWarehouseListCount;

	public ArticleStockListItemView(Context context) {
		this(context, null);
	}

	public ArticleStockListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleStockListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// 初始化视图
		inflate(context, R.layout.view_layout_article_stock_item, this);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

		// 名称
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		// 规格
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
		// 仓库列表
		layout_warehouse = (LinearLayout) findViewById(R.id.layout_warehouse);
	}

	/**
	 * 设置具体的盘点品项信息
	 *
	 * @param info
	 */
	public void setInfo(StockViewArticleInfo info) {
		// A null article is ignored, so the row keeps showing whatever was bound before.
		if (info != null) {
			this.info = info;

			// 设置盘点品项名称
			tv_article_name.setText(info.getName());

			// 设置盘点品项规格
			String specification = info.getSpecification();

			// A null or empty specification hides the view entirely, so the row shrinks instead of
			// leaving a blank line.
			if (TextUtils.isEmpty(specification)) {
				tv_article_specification.setVisibility(View.GONE);
			} else {
				tv_article_specification.setVisibility(View.VISIBLE);
				tv_article_specification.setText(specification);
			}

			// 设置所有仓库数据
			setWarehouseListLayout();
		}
	}

	/**
	 * 设置所有的仓库列表数据
	 */
	private void setWarehouseListLayout() {
		// 当前子视图的数量
		int childCount = layout_warehouse.getChildCount();

		// The pool is rebuilt only when its size differs from the configured maximum; otherwise
		// the existing children are rebound as they are.
		if (childCount != maxWarehouseListCount) {
			initWarehouseListByCount();
		}

		List<StockViewArticleWarehouseInfo> warehouseList = info.getWarehouseList();
		if (warehouseList != null) {
			// The loop runs over the pool, not the list, so warehouses beyond
			// maxWarehouseListCount are never shown. For example, with a maximum of 4 and 2
			// warehouses, rows 0 and 1 are filled and rows 2 and 3 are hidden.
			for (int i = 0; i < maxWarehouseListCount; i++) {
				ArticleStockListItemWarehouseInfoView childAt = (ArticleStockListItemWarehouseInfoView) layout_warehouse
						.getChildAt(i);
				if (childAt != null) {
					if (i < warehouseList.size()) {
						StockViewArticleWarehouseInfo warehouseInfo = warehouseList.get(i);
						childAt.setInfo(warehouseInfo, info.getUnitName());
						childAt.setVisibility(View.VISIBLE);
					} else {
						childAt.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// A null list hides every pooled row, so data from a previously bound article cannot
			// stay visible.
			for (int i = 0; i < maxWarehouseListCount; i++) {
				ArticleStockListItemWarehouseInfoView childAt = (ArticleStockListItemWarehouseInfoView) layout_warehouse
						.getChildAt(i);
				if (childAt != null) {
					childAt.setVisibility(View.GONE);
				}
			}
		}

		layout_warehouse.invalidate();
	}

	public void setMaxWarehouseListCount(int maxWarehouseListCount) {
		int childCount = layout_warehouse.getChildCount();

		// When the requested count already equals the child count, neither the field nor the
		// children change.
		if (childCount != maxWarehouseListCount) {
			this.maxWarehouseListCount = maxWarehouseListCount;
			initWarehouseListByCount();
		}
	}

	/**
	 * 根据当前的仓库数量 初始化仓库列表数据
	 */
	private void initWarehouseListByCount() {
		DebugLog.d("initWarehouseListByCount:" + maxWarehouseListCount);
		// 移除之前所有的数据
		layout_warehouse.removeAllViews();

		// 重新填充视图
		for (int i = 0; i < maxWarehouseListCount; i++) {
			ArticleStockListItemWarehouseInfoView item = new ArticleStockListItemWarehouseInfoView(getContext());

			// The first row hides its divider, so lines appear only between warehouse rows.
			if (i == 0) {
				item.setShowLine(false);
			} else {
				item.setShowLine(true);
			}

			// 将item隐藏
			item.setVisibility(View.GONE);

			layout_warehouse.addView(item);
		}
	}
}
