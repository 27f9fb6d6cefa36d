/*
 * Backs the shop list in the approval filter popup. setData hands the shops to the base adapter,
 * fillData binds each row's name, and setSelected records which shop name is selected and redraws
 * the list so every row checks its mark again.
 */
package com.peldadex.manager.ui.myapprove.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 审批筛选的门店弹出列表，按门店名称标记选中的门店
 */
public class ShopListPopupWindowAdapter extends CpxAdapterViewAdapter<Shop> {

	/** 选中的门店名称 */
	private String selected = "";

	public ShopListPopupWindowAdapter(Context context) {
		super(context, R.layout.view_item_pop_appley);
	}

	public void setData(List<Shop> shopList) {
		setDatas(shopList);
	}

	public void setSelected(String selected) {
		// Null becomes the empty string. notifyDataSetChanged makes every visible row run fillData
		// again against the new name.
		this.selected = selected == null ? "" : selected;
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop model) {
		viewHolderHelper.setText(R.id.tv_typeName, model.getName());
		// Both branches set the icon and the color because row views are reused, so a row left
		// over from a selected shop would otherwise keep its mark.
		if (TextUtils.equals(selected, model.getName())) {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.GONE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_D2));
		}
	}
}
