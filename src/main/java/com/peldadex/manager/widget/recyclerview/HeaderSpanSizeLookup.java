/*
 * Gives header and footer rows of an ExRecyclerViewAdapter a wider span in a grid and every other
 * item one cell. With spanSize 3, a header at position 0 returns 3 and a normal item returns 1.
 */
package com.peldadex.manager.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private ExRecyclerViewAdapter adapter;
	private int mSpanSize = 1;

	public HeaderSpanSizeLookup(ExRecyclerViewAdapter adapter, int spanSize) {
		this.adapter = adapter;
		mSpanSize = spanSize;
	}

	@Override
	public int getSpanSize(int position) {
		// Positions are adapter positions, checked against the adapter's own header and footer
		// ranges.
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position) ;
		return isHeaderOrFooter ? mSpanSize : 1;
	}
}
