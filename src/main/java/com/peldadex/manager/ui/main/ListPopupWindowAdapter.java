/*
 * Lists document types in a popup and marks the chosen one with a check mark and a highlight
 * color. The mark is matched by type name and is turned off in the launch menu; setSelected stores
 * the name and the list's use together, then redraws the rows.
 */
package com.peldadex.manager.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 单据类型的弹出列表（我发起的、审批列表的类型筛选），按类型名称标出选中项
 */
public class ListPopupWindowAdapter extends CpxAdapterViewAdapter<ApplyType> {

	/** 发起菜单：只列出可发起的类型，没有选中项 */
	public static final int CATEGORY_LAUNCH = 1;

	/** 选中的类型名称 */
	private String selected = "";
	/** 列表用途：1发起菜单，2发起单筛选，3审批单筛选 */
	private int category;

	public ListPopupWindowAdapter(Context context) {
		super(context, R.layout.view_item_pop_appley);
	}

	/**
	 * Only forwards to the base class's setDatas.
	 */
	public void setmArrayList(List<ApplyType> list) {
		setDatas(list);
	}

	public void setSelected(String typeName, int category) {
		this.selected = typeName == null ? "" : typeName;
		this.category = category;
		// Redraws every row so the mark leaves the previous type and appears on the new one.
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ApplyType model) {
		viewHolderHelper.setText(R.id.tv_typeName, model.getTypeName());
		// Matches by name with TextUtils.equals, which accepts null names; e.g. category 2 with a
		// matching name shows the mark, while category 1 never does.
		if (category != CATEGORY_LAUNCH && TextUtils.equals(selected, model.getTypeName())) {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			viewHolderHelper.setVisibility(R.id.iv_selected, View.GONE);
			viewHolderHelper.setTextColor(R.id.tv_typeName, ResourceUtils.getColor(R.color.cpx_D2));
		}
	}
}
