/*
 * Fills one list row per ShopUse with the shop name and formatted amount. Rows where isAuth() is
 * true show the content block and arrow. Other rows hide both and show a permission-denied text
 * that ViewUtils.setAuthView fills in. Row backgrounds alternate by position.
 */
package com.peldadex.manager.ui.home.usedetail.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopUse;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class ShopListUseAdapter extends CpxAdapterViewAdapter<ShopUse> {

	public ShopListUseAdapter(Context context) {
		this(context, R.layout.view_item_shop_use_detail_statistic);
	}

	public ShopListUseAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopUse shopUse) {
		viewHolderHelper.setText(R.id.tv_shop_name, shopUse.getName());
		viewHolderHelper.setText(R.id.tv_shop_amount, StringUtils.getFormatStatisticAmountString(shopUse.getAmount()));
		// Both branches set all three views, because recycled rows may keep the visibility left by
		// a previous shop.
		if (shopUse.isAuth()) {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			ViewUtils.setAuthView(shopUse, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		// Sets the background from the position's parity so that adjacent rows alternate.
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}

}
