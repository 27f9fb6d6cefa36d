/*
 * Base for scroll-panel adapters. It holds the context and a LayoutInflater built from that
 * context, plus view-type codes for fixed columns, fixed rows, content cells and the first cell.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.view.LayoutInflater;

import com.peldadex.manager.widget.scrollpanel.PanelAdapter;

public abstract class BasePanelAdapter extends PanelAdapter {
	protected static final int FIX_COLUMN_TYPE = 0;
	protected static final int FIX_ROW_TYPE = 1;
	protected static final int CONTENT_TYPE = 2;
	protected static final int FIRST_CELL = 3;

	protected Context mContext;
	protected LayoutInflater mInflater;

	/**
	 * With this constructor, mContext and mInflater stay null, so a subclass must set them before
	 * it inflates anything.
	 */
	public BasePanelAdapter() {
		super();
	}

	public BasePanelAdapter(Context context) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

}
