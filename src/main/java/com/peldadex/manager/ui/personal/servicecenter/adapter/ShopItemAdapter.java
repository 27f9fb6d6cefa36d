/*
 * Lists shops for picking one, and the row whose id equals selectedId is drawn with color cpx_B1
 * and a visible check icon. Every other row uses cpx_Z with the icon invisible. Rows alternate odd
 * and even backgrounds by position.
 */
package com.peldadex.manager.ui.personal.servicecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class ShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {
	private String selectedId;

	public ShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_select_shop);
	}

	/**
	 * Only stores the id; the highlight changes when rows are next bound, so the caller must
	 * refresh the list.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public ShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_store_name, data.getName());
		if (StringUtils.isSameString(data.getId(), selectedId)) {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_B1);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_Z);
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
			// rows.
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}
}
