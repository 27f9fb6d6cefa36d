/*
 * Binds each department's gross-profit entry into one recycler row of name, amount with a yuan
 * suffix, and percent.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitArticleCategoryInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class DepartmentGrossProfitAdapter extends CpxRecyclerViewAdapter<ShopGrossProfitArticleCategoryInfo> {

	public DepartmentGrossProfitAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	public DepartmentGrossProfitAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_shop_gross_profit_detail_department_tab_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopGrossProfitArticleCategoryInfo data) {
		viewHolderHelper.setText(R.id.tv_name, data.getName());
		// The amount is concatenated as-is with the 元 suffix, so it appears exactly as returned by
		// getAmount() with no number formatting.
		viewHolderHelper.setText(R.id.tv_cost, data.getAmount() + "元");
		viewHolderHelper.setText(R.id.tv_percent, data.getPercent());

	}

}
