/*
 * Adds no behavior to AccountTimePopupWindowAdapter and only passes the context through. All list
 * and selection handling comes from that class.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.content.Context;

import com.peldadex.manager.ui.home.common.AccountTimePopupWindowAdapter;

/**
 * 毛利的时间弹出列表：列出ShopGrossProfitTime，选中的时间打勾
 */
public class GrossProfitTimeListPopupWindowAdapter extends AccountTimePopupWindowAdapter {

	public GrossProfitTimeListPopupWindowAdapter(Context context) {
		super(context);
	}
}
