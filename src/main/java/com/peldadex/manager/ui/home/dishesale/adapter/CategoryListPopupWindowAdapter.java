/*
 * A popup list adapter for dish sale categories. setmArrayList passes the list to the base
 * adapter, and setSelected records a category name and redraws. fillData shows the check icon and
 * the cpx_B1 color on rows whose name equals that name. Every other row gets cpx_D2 and no icon.
 */
package com.peldadex.manager.ui.home.dishesale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 菜品销售分类的弹出列表，按名称匹配选中的分类
 */
public class CategoryListPopupWindowAdapter extends CpxAdapterViewAdapter<ShopSaleCategoryInfo> {

	/** 选中的分类名称 */
	private String selected = "";

	public CategoryListPopupWindowAdapter(Context context) {
		super(context, R.layout.view_item_pop_appley);
	}

	public void setmArrayList(List<ShopSaleCategoryInfo> categoryList) {
		setDatas(categoryList);
	}

	public void setSelected(String selected) {
		// Null is normalised so the field is never null, and every row is rebound so the old mark
		// disappears.
		this.selected = selected == null ? "" : selected;
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopSaleCategoryInfo model) {
		viewHolderHelper.setText(R.id.tv_typeName, model.getName());
		// TextUtils.equals tolerates a null category name, which then never matches the non-null
		// selection. Two categories with the same name would both be marked.
		if (TextUtils.equals(selected, model.getName())) {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.GONE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_D2));
		}
	}
}
