/*
 * Binds one ShopIncome to a list row. The name and total amount are always set, and the rest of
 * the row depends on isAuth. An authorised row shows its content block and arrow, and the content
 * is made INVISIBLE when the amount is empty. An unauthorised row hides both and shows a
 * permission-denied text filled by ViewUtils.setAuthView. Each row then gets a background chosen
 * from its position by setItemViewOddEvenBg.
 */
package com.peldadex.manager.ui.home.income.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopIncome;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class ShopListIncomeAdapter extends CpxAdapterViewAdapter<ShopIncome> {

	public ShopListIncomeAdapter(Context context) {
		this(context, R.layout.view_item_shop_income_statistic);
	}

	/**
	 * fillData looks up fixed view ids, so any layout passed here must contain tv_shop_name,
	 * tv_shop_amount, tv_permission_denied, ll_content and iv_arrow.
	 */
	public ShopListIncomeAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopIncome model) {
		viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
		viewHolderHelper.setText(R.id.tv_shop_amount, model.getAmountTotal());
		// Each branch sets all three views, so a row view reused from an earlier position keeps
		// none of its old visibility.
		if(model.isAuth()){
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			if(TextUtils.isEmpty(model.getAmountTotal())){
				// INVISIBLE rather than GONE keeps the content's space, so the row stays as tall
				// as rows that have an amount.
				viewHolderHelper.setVisibility(R.id.ll_content, View.INVISIBLE);
			}else{
				viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
			}
		}else{
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			ViewUtils.setAuthView(model, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}
}
