/*
 * Renders each loss-position choice as a checkbox in a filter grid, labelled with the position's
 * name and ticked from its chose flag.
 */
package com.peldadex.manager.ui.home.loss.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 成本科目筛选适配器
 *
 */
public class LossPositionGridAdapter extends CpxAdapterViewAdapter<LossPosition> {

	public LossPositionGridAdapter(Context mContext) {
		this(mContext, R.layout.view_item_loss_position);
	}

	public LossPositionGridAdapter(Context mContext, int itemLayoutId) {
		super(mContext, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LossPosition model) {
		CheckBox cb = (CheckBox) viewHolderHelper.getView(R.id.cb_condition);
		cb.setText(model.getName());
		// The checked state is set from the model on every bind, so a reused checkbox never shows
		// another item's state.
		cb.setChecked(model.isChose());
	}

}
