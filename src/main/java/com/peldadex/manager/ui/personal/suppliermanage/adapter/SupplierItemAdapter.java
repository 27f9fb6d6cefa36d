/*
 * Binds each Supplier to a list row that shows its name, a formatted address line and a coloured
 * status label. When the address model is missing or its detail address is empty, the address
 * falls back to the not-set string. The supplier type picks both the status text and its colour.
 */
package com.peldadex.manager.ui.personal.suppliermanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class SupplierItemAdapter extends CpxRecyclerViewAdapter<Supplier> {

	public SupplierItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_supplier_item);
	}

	public SupplierItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Supplier data) {
		viewHolderHelper.setText(R.id.tv_supplier_name, data.getName());
		// A null address model is treated like an empty address. A supplier without an address
		// model therefore still gets the address format, filled with the not-set text.
		String address = data.getAddressModel() == null ? "" : data.getAddressModel().getDetailAddress();
		if(TextUtils.isEmpty(address)){
			address = ResourceUtils.getString(R.string.not_setting);
		}
		viewHolderHelper.setText(R.id.tv_supplier_address, StringUtils.formatString(R.string.supplier_address, address));
		// type 2 marks a frozen supplier
		boolean isFreeze = data.getType() == 2 ? true : false;
		if(isFreeze){
			viewHolderHelper.setTextColorRes(R.id.tv_supplier_status, R.color.cpx_R2);
		}else{
			viewHolderHelper.setTextColorRes(R.id.tv_supplier_status, R.color.cpx_G5);
		}
		viewHolderHelper.setText(R.id.tv_supplier_status, isFreeze ? R.string.freeze : R.string.normal);
	}

}
