/*
 * Fills each row of the supplier-picking dialog with the supplier's name and a check mark when it
 * is chosen, and reports row clicks by position to a listener set by the dialog's owner.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 选择供应商对话框的列表：已选的供应商打勾，点击一行把它的位置交给OnSupplierItemClick
 */
public class SupplierDialogChoseAdapter extends CpxAdapterViewAdapter<Supplier> {

	/**
	 * Read at click time, so it may be set after rows are bound; null makes clicks do nothing.
	 */
	private OnSupplierItemClick mOnSupplierItemClick;

	public SupplierDialogChoseAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	public void setOnSupplierItemClick(OnSupplierItemClick onSupplierItemClick) {
		this.mOnSupplierItemClick = onSupplierItemClick;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, final int position, Supplier model) {
		viewHolderHelper.setText(R.id.tv_name, model.getName());
		// INVISIBLE keeps the check mark's space, so names line up whether or not a row is chosen.
		viewHolderHelper.setVisibility(R.id.iv_selected, model.isChose() ? View.VISIBLE : View.INVISIBLE);
		// Set again on every bind because rows are reused; the new listener replaces the old one
		// and carries this row's position.
		viewHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSupplierItemClick != null) {
					mOnSupplierItemClick.onSupplierClick(position);
				}
			}
		});
	}

	public interface OnSupplierItemClick {
		void onSupplierClick(int pos);
	}
}
