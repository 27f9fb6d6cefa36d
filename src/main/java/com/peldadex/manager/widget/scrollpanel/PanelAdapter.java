/*
 * Defines the data contract for a scroll panel: row and column counts, a view type for each
 * (section, position) cell, and creating and binding view holders.
 */
package com.peldadex.manager.widget.scrollpanel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter {
	public abstract int getRowCount();

	public abstract int getColumnCount();

	/**
	 * Default 0 means every cell shares one view type unless overridden.
	 */
	public int getItemViewType(int section, int position) {
		return 0;
	}

	public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int position);
}
