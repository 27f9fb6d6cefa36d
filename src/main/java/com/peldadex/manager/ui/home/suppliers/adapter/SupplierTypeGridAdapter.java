/*
 * Fills a grid of supplier-type filter options. Each cell's checkbox shows the type name and takes
 * its checked state from the model's chose flag, so the selection lives in the model items, not in
 * the views.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 供应商类型筛选,option Grid Adapter
 */
public class SupplierTypeGridAdapter extends CpxAdapterViewAdapter<Supplier.SupplierType> {

	public SupplierTypeGridAdapter(Context context) {
		this(context, R.layout.view_item_supplier_filter_condition_adapter);
	}

	public SupplierTypeGridAdapter(Context context, int resLayoutId) {
		super(context, resLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper helper, int position, Supplier.SupplierType model) {
		CheckBox cb_condition = (CheckBox) helper.getView(R.id.cb_condition);
		cb_condition.setText(model.getName());
		// Setting the state on every bind resets a reused checkbox to the model's value.
		cb_condition.setChecked(model.isChose());
	}

}
