/*
 * Binds one shop row. It sets the shop name, then shows either an arrow for an authorized shop or
 * a permission-denied label filled by ViewUtils.setAuthView, and finally colours the row by odd or
 * even position.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

/** 供应商，店铺 */
public class SupplierShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public SupplierShopItemAdapter(RecyclerView adapterView) {
		this(adapterView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}

	public SupplierShopItemAdapter(RecyclerView adapterView, int itemLayoutId) {
		super(adapterView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper helper, int position, Shop data) {
		helper.setText(R.id.tv_shop_name, data.getName()); // 店铺名字

		// 是否有权限
		if (data.isAuth()) {
			helper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			helper.setVisibility(R.id.tv_permission_denied, View.GONE);

		} else {
			helper.setVisibility(R.id.iv_arrow, View.GONE);
			helper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);

			ViewUtils.setAuthView(data, helper.getTextView(R.id.tv_permission_denied));
		}

		// 奇偶行背景颜色不一致
		if (CommonUtils.isOdd(position)) {
			helper.getConvertView().setBackgroundResource(R.color.item_odd_color);
		} else {
			helper.getConvertView().setBackgroundResource(R.color.item_even_color);
		}

	}
}
