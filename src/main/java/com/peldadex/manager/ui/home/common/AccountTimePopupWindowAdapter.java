/*
 * Adapter that fills a popup list with AccountTime entries, showing each entry's time text and
 * marking the one that matches the selected entry. Callers set the list with setTimeList, the
 * current choice with setSelected and the layout mode with setCenterShow. getView reads all three
 * each time a row is drawn. Rows are matched by comparing time strings, not object identity.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class AccountTimePopupWindowAdapter extends BaseAdapter {
	/**
	 * When true, rows hide the check icon and center their content in the parent.
	 */
	private boolean centerShow = false; // 是否居中显示
	private Context mContext;
	private List<AccountTime> timeList;
	private AccountTime selsectedTime;

	public AccountTimePopupWindowAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * This takes a raw List, but getView reads the items as AccountTime, so any other element type
	 * fails at draw time.
	 */
	public void setTimeList(List timeList) {
		this.timeList = timeList;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the popup shows no rows.
		return timeList == null ? 0 : timeList.size();
	}

	@Override
	public Object getItem(int position) {
		return timeList == null ? null : timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Usual view recycling: a row is inflated and its child views are cached in a ViewHolder
		// tag only when no recycled view is passed in.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_pop_appley, null);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.itemTextView = (TextView) convertView.findViewById(R.id.tv_typeName);
			holder.itemImageSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		if (timeList != null) {
			String time = timeList.get(position).getTime();
			if (holder.itemTextView != null) {
				holder.itemTextView.setText(time);
				// TextUtils.equals treats two null strings as equal, so a selected entry and a row
				// that both lack a time would count as a match.
				if (TextUtils.equals(selsectedTime.getTime(), time)) {
					holder.itemImageSelected.setVisibility(View.VISIBLE);
					holder.itemImageSelected.setImageResource(R.mipmap.store_department_selected_icon);
					holder.itemTextView.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
				} else {
					holder.itemImageSelected.setVisibility(View.GONE);
					holder.itemTextView.setTextColor(ResourceUtils.getColor(R.color.cpx_D2));
				}
				// This runs after the selection branch, so it overrides the check icon visibility
				// set just above.
				if (centerShow) {
					holder.itemImageSelected.setVisibility(View.GONE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.ll_content.getLayoutParams();
					p.addRule(RelativeLayout.CENTER_IN_PARENT);
					holder.ll_content.setLayoutParams(p);
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		LinearLayout ll_content;
		TextView itemTextView;
		ImageView itemImageSelected;
	}

	public void setSelected(AccountTime selectTime) {
		this.selsectedTime = selectTime;
	}

	public void setCenterShow(boolean centerShow) {
		this.centerShow = centerShow;
	}
}
