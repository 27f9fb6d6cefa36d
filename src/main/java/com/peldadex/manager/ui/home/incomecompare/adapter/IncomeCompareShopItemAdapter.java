/*
 * Renders one shop per row: its name, then an arrow when isAuth is true or an auth label
 * otherwise. The arrow and label are switched with GONE, so only one of them takes space. The row
 * background alternates by position.
 */
package com.peldadex.manager.ui.home.incomecompare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class IncomeCompareShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public IncomeCompareShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_income_compare_shop_adapter);
	}

	public IncomeCompareShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.VISIBLE);
			// Only rows that show the label need it filled through ViewUtils.setAuthView;
			// authorized rows hide it.
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_auth));
		}
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}

}
