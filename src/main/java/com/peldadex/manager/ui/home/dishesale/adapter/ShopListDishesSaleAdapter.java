/*
 * Fills one list row per shop with its name and purchase amount, and switches the row between a
 * normal look and a permission-denied look according to isAuth. Because rows are recycled, every
 * call sets all three toggled views and the background in both branches, so a reused row never
 * keeps the state of the shop it showed before. Row backgrounds alternate between odd and even
 * selectors by position.
 */
package com.peldadex.manager.ui.home.dishesale.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 菜品销量列表适配器
 * 
 */
public class ShopListDishesSaleAdapter extends CpxAdapterViewAdapter<ShopPurchaseAmount> {

	public ShopListDishesSaleAdapter(Context context) {
		this(context, R.layout.view_item_shop_dishes_sale);
	}

	public ShopListDishesSaleAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopPurchaseAmount model) {
		viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
		viewHolderHelper.setText(R.id.tv_shop_amount, model.getAmount());

		// Authorized rows show the arrow and the total block and hide the denial text.
		if (model.isAuth()) {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_total_amount, View.VISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			// INVISIBLE keeps the arrow's space so the row width does not change, while GONE
			// removes the total block from the layout entirely.
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.INVISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_total_amount, View.GONE);
			// The model and the denial text view are passed to ViewUtils.setAuthView only for
			// unauthorized rows.
			ViewUtils.setAuthView(model, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}

		// The background is chosen by position parity, so positions 0, 2, 4 get the even selector
		// and 1, 3, 5 the odd one.
		if (CommonUtils.isOdd(position)) {
			viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item);
		} else {
			viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item);
		}
	}
}
