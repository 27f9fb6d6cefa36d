/*
 * Binds each Order to a row of view_item_batch_order. The check icon's selected state mirrors the
 * order's check flag. A header spacer is hidden on the first row only, and four text fields show
 * number, time, department and content. Selection is drawn only from Order.isCheck, so the
 * presenter flips that flag and then asks for a row refresh.
 */
package com.peldadex.manager.ui.home.approve.batch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Order;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class BatchAdapter extends CpxRecyclerViewAdapter<Order> {

	public BatchAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_batch_order);
	}

	public BatchAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Order data) {

		ImageView iv_check_status = (ImageView) viewHolderHelper.getConvertView().findViewById(R.id.iv_check_status);
		// Both branches are needed because recycled rows would otherwise keep the previous order's
		// check state.
		if (data.isCheck()) {
			iv_check_status.setSelected(true);
		} else {
			iv_check_status.setSelected(false);
		}
		View view_header = viewHolderHelper.getConvertView().findViewById(R.id.view_header);
		// Example: row 0 hides the spacer and rows 1 and up show it, so spacing appears only
		// between rows.
		if (position == 0) {
			view_header.setVisibility(View.GONE);
		} else {
			view_header.setVisibility(View.VISIBLE);
		}

		viewHolderHelper.setText(R.id.tv_order_sn, data.getExpenseSn());
		viewHolderHelper.setText(R.id.tv_time, data.getUseTime());
		viewHolderHelper.setText(R.id.tv_department, data.getDepartmentName());
		viewHolderHelper.setText(R.id.tv_desc, data.getContent());
	}
}
