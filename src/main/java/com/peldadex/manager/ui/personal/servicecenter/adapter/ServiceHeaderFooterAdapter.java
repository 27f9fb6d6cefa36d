/*
 * Wraps ServiceAdapter with at most one header row that shows the total record count. Whether the
 * header exists depends on mCount alone. setCount stores the count and refreshes only the header
 * segment, so the header appears or disappears with it. The footer count is fixed at 0, so the
 * footer callbacks only satisfy the base class.
 */
package com.peldadex.manager.ui.personal.servicecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

/**
 * 包装 ServiceAdapter：列表上方加一行“共N条服务记录”，没有记录时不显示表头，也没有表尾。
 * RecyclerView 持有的是本包装，点击位置要减去 getHeaderItemCount() 才是 ServiceAdapter 中的位置。
 */
public class ServiceHeaderFooterAdapter extends AbstractHeaderFooterWrapperAdapter<ServiceHeaderFooterAdapter.HeaderViewHolder, RecyclerView.ViewHolder> {
	/**
	 * Starts at 0, so there is no header until setCount is given a positive value.
	 */
	private int mCount;

	public ServiceHeaderFooterAdapter(ServiceAdapter adapter) {
		setAdapter(adapter);
	}

	/**
	 * 服务记录总数，来自第一页的返回
	 */
	public void setCount(int count) {
		mCount = count;
		// Refreshes only the header segment; for example setCount(0) after 5 makes
		// getHeaderItemCount drop from 1 to 0.
		getHeaderAdapter().notifyDataSetChanged();
	}

	@Override
	public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
		TextView tv = new TextView(parent.getContext());
		// 12dp in pixels, with an extra third on the left: at 2x density that is 24px, giving 32px
		// left and 24px on the other sides.
		int padding = AppUtils.dip2px(parent.getContext(), 12);
		tv.setPadding(padding + padding / 3, padding, padding, padding);
		tv.setTextSize(13);
		tv.setTextColor(ResourceUtils.getColor(R.color.cpx_D3));
		// RecyclerView.LayoutParams with MATCH_PARENT stretch the header across the full list
		// width.
		tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new HeaderViewHolder(tv);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
		// 没有表尾
		return null;
	}

	@Override
	public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
		// Rebinding reads mCount, so the shown text follows the latest setCount.
		holder.countTv.setText("共" + mCount + "条服务记录");
	}

	@Override
	public void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int localPosition) {
	}

	@Override
	public int getHeaderItemCount() {
		return mCount > 0 ? 1 : 0;
	}

	@Override
	public int getFooterItemCount() {
		return 0;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView countTv;

		HeaderViewHolder(TextView itemView) {
			super(itemView);
			countTv = itemView;
		}
	}
}
