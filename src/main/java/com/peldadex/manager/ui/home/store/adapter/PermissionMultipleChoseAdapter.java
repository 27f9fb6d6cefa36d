/*
 * Lists permissions with a name, a description and an optional checkbox, keeping the items in
 * ArrayAdapter's own storage, which setDatas fills. config turns the checkbox on for any non-zero
 * type and supplies a map of permission ids, as strings, whose boxes are shown but disabled. When
 * a box is shown, its checked state comes from the Permission's chose flag.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Permission;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class PermissionMultipleChoseAdapter extends ArrayAdapter<Permission> {

	private Context mContext;
	private List<Permission> mPermissions;
	private HashMap<String, Boolean> mFilterMap;
	private int mLayoutId;
	private int mChoseType = 0;

	public PermissionMultipleChoseAdapter(Context context, int layoutId) {
		super(context, layoutId);
		
		mContext = context;
		mLayoutId = layoutId;
	}

	public void setDatas(List<Permission> permissions) {
		// Clearing first makes setDatas a full replace, and a null list leaves the adapter empty.
		// ArrayAdapter's clear and addAll notify the list by default.
		clear();

		if (permissions != null) {
			addAll(permissions);
		}
	}
	
	/**
	 * Takes effect only on rows bound after the call; this method does not refresh the list.
	 */
	public void config(int choseType, HashMap<String, Boolean> filterMap)
	{
		mChoseType = choseType;
		mFilterMap = filterMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId,
					null);

			viewHolder = new ViewHolder();
			viewHolder.choseCb = (CheckBox) convertView
					.findViewById(R.id.cb_select_permission);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.tv_permission_name);
			viewHolder.descTv = (TextView) convertView
					.findViewById(R.id.tv_permission_desc);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Permission permission = getItem(position);

		// chose type 0: checkbox hidden
		if (mChoseType == 0) {
			ViewUtils.hideView(viewHolder.choseCb);
		} else {
			ViewUtils.showView(viewHolder.choseCb);
			
			// Ids are looked up as text, so the map's keys must be the decimal id, for example
			// "12" for id 12. A hit disables the box but still shows its stored state.
			if(CommonUtils.isContains(mFilterMap, "" + permission.getId()))
			{
				viewHolder.choseCb.setEnabled(false);
				viewHolder.choseCb.setChecked(permission.isChose());
			}
			else 
			{
				viewHolder.choseCb.setEnabled(true);
				viewHolder.choseCb.setChecked(permission.isChose());
			}
		}
		viewHolder.nameTv.setText(permission.getName());
		viewHolder.descTv.setText(permission.getDesc());

		return convertView;
	}

	private class ViewHolder {
		CheckBox choseCb;
		TextView nameTv;
		TextView descTv;
	}
}
