/*
 * Span lookup for a GridLayoutManager over a sectioned adapter. Header and footer rows get the
 * layout manager's full span count, so they fill their own row, and item rows get one span.
 */
package com.peldadex.manager.widget.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格中段头和段尾占满整行，内容项各占一格。
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // With a span count of 3, a header returns 3 and sits alone on its line.
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
