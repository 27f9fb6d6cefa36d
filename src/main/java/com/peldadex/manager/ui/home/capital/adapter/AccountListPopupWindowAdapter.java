/*
 * A popup list adapter for capital account filters. setData hands the list to the base adapter,
 * and setSelected stores the chosen filter id as text and redraws. fillData marks the row whose id
 * matches with a check icon and the cpx_B1 text color. Every other row gets cpx_D2 and no icon.
 */
package com.peldadex.manager.ui.home.capital.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.capital.CapitalAccountFilter;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 资金统计账户筛选的弹出列表，选中的筛选条件高亮并打勾
 */
public class AccountListPopupWindowAdapter extends CpxAdapterViewAdapter<CapitalAccountFilter> {

	/** 选中的筛选id */
	private String selected = "";

	public AccountListPopupWindowAdapter(Context context) {
		// Every row uses view_item_pop_appley, which must contain tv_typeName and iv_selected.
		super(context, R.layout.view_item_pop_appley);
	}

	public void setData(List<CapitalAccountFilter> filterList) {
		setDatas(filterList);
	}

	/**
	 * 按筛选id（字符串）匹配选中项
	 */
	public void setSelected(String selected) {
		// Null is stored as text the equals call can use without a null check.
		// notifyDataSetChanged rebinds every row, so the previous mark is cleared.
		this.selected = selected == null ? "" : selected;
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CapitalAccountFilter model) {
		viewHolderHelper.setText(R.id.tv_typeName, model.getName());
		// The numeric id is compared through String.valueOf; for example, id 12 matches the
		// selection "12".
		if (selected.equals(String.valueOf(model.getId()))) {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.GONE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_D2));
		}
	}
}
