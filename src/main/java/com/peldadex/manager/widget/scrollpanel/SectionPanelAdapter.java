/*
 * Extends the panel contract with section rows that can be expanded and bound separately from
 * ordinary cells.
 */
package com.peldadex.manager.widget.scrollpanel;

import android.support.v7.widget.RecyclerView;

public abstract class SectionPanelAdapter extends PanelAdapter {
	public abstract boolean isSection(int section);

	public abstract boolean isExpand(int section);

	/**
	 * Binds a section row, separately from the cell binding in onBindViewHolder.
	 */
	public abstract void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int section);
}
