/*
 * Fills each shop row of the regional loss statistics list in a RecyclerView. Each row shows the
 * shop name, the formatted loss amount, and then either the amount block with an arrow or a
 * permission-denied notice, chosen by the shop's auth flag. Rows alternate between two background
 * selectors by position.
 */
package com.peldadex.manager.ui.home.loss.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopLoss;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 区域报损统计-门店列表
 *
 */
public class LossShopItemAdapter extends CpxRecyclerViewAdapter<ShopLoss> {

	public LossShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_loss_shop_adapter);
	}

	public LossShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopLoss data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
 		// A null or empty loss count becomes an empty string before formatting.
 		String lossCount ="";
		if (!TextUtils.isEmpty(data.getLossCount())) {
			lossCount = data.getLossCount();
		}
		viewHolderHelper.setText(R.id.tv_loss_amount,
				StringUtils.getFormatStatisticAmountString(lossCount));
		// An authorised shop shows its total and the arrow. An unauthorised shop hides the total
		// (GONE) but keeps the arrow's space (INVISIBLE), and ViewUtils fills in the denial text
		// from the shop. Both branches set all three views so reused rows are reset.
		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_total_amount, View.VISIBLE);
		}
		else {
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.INVISIBLE);
			viewHolderHelper.setVisibility(R.id.ll_total_amount, View.GONE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		// CommonUtils.isOdd picks the selector by position. Both branches set a background, so a
		// reused row never keeps the other one.
		if (CommonUtils.isOdd(position)) {
			viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item);
		}
		else {
			viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item);
		}
	}
}
