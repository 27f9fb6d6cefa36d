/*
 * Wraps the module sort adapter so that exactly one static header row sits above its rows, with no
 * footer. The header is inflated from view_header_sort_module and needs no binding. Footer
 * creation throws because the footer count is zero.
 */
package com.peldadex.manager.ui.home.modulecenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

/**
 * 模块排序列表外层的适配器：在拖动列表上方加一行排序提示，没有footer
 */
public class SortModuleHeaderFooterAdapter extends AbstractHeaderFooterWrapperAdapter<SortModuleHeaderFooterAdapter.HeaderViewHolder, SortModuleHeaderFooterAdapter.FooterViewHolder> {

	/**
	 * The wrapped adapter's items follow the header, so each wrapper position is one more than its
	 * wrapped position.
	 */
	public SortModuleHeaderFooterAdapter(RecyclerView.Adapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public int getHeaderItemCount() {
		// With one header, position 0 of the wrapped list is position 1 in the RecyclerView.
		return 1;
	}

	@Override
	public int getFooterItemCount() {
		return 0;
	}

	@Override
	public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_sort_module, parent, false);
		return new HeaderViewHolder(v);
	}

	@Override
	public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
		// getFooterItemCount()为0，不会创建footer
		throw new IllegalStateException("no footer");
	}

	@Override
	public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int localPosition) {
		// 提示文字写在布局里，无需绑定数据
	}

	/**
	 * Never reached while getFooterItemCount returns 0.
	 */
	@Override
	public void onBindFooterItemViewHolder(FooterViewHolder holder, int localPosition) {
	}

	/**
	 * A plain holder; the header view holds no references to bind.
	 */
	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	static class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}
}
