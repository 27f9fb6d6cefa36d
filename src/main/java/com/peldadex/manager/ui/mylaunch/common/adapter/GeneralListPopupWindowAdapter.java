/*
 * List adapter for a popup that shows plain strings and colors the row matching the selected
 * value, comparing without regard to case.
 */
package com.peldadex.manager.ui.mylaunch.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

/**
 * 弹出列表适配器，高亮选中项
 * 
 */
public class GeneralListPopupWindowAdapter extends ArrayAdapter<String> {

	private String select = "";

	public GeneralListPopupWindowAdapter(Context context, List<String> data, String select) {
		super(context, R.layout.view_item_list_popupwindow_adapter, data);
		setSelect(select);
	}

	public void setSelect(String select) {
		if (TextUtils.isEmpty(select)) {
			// Null and empty both become an empty string, so getView can call equalsIgnoreCase on
			// it without a null check.
			this.select = "";
		} else {
			this.select = select;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		// Both colors are set on every call because rows are reused; with "Apple" selected, an
		// item "apple" is drawn in cpx_B1.
		if (select.equalsIgnoreCase(getItem(position))) {
			tv.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
		} else {
			tv.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
		}
		return tv;
	}

}
