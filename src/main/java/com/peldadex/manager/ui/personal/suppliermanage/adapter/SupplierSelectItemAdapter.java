/*
 * Binds each Supplier to a selectable row: the name on every row, the address line only when the
 * adapter's type is not 1, and a check mark driven by the supplier's chosen flag. The type
 * defaults to 0 and applies to all rows; setType only affects rows bound after the call.
 */
package com.peldadex.manager.ui.personal.suppliermanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class SupplierSelectItemAdapter extends CpxRecyclerViewAdapter<Supplier> {

	private int type;

	public void setType(int type) {
		this.type = type;
	}

	public SupplierSelectItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_supplier_select_item);
	}

	public SupplierSelectItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Supplier data) {
		viewHolderHelper.setText(R.id.tv_supplier_name, data.getName());
		// Type 1 hides the address line. Any other value shows it, using the not-set text when the
		// address is missing or empty.
		if (type == 1) {
			viewHolderHelper.setVisibility(R.id.tv_supplier_address, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.tv_supplier_address, View.VISIBLE);
			String address = data.getAddressModel() == null ? "" : data.getAddressModel().getDetailAddress();
			viewHolderHelper.setText(R.id.tv_supplier_address, StringUtils.formatString(R.string.supplier_address,
					TextUtils.isEmpty(address) ? ResourceUtils.getString(R.string.not_setting) : address));
		}
		ImageView iv_selected = (ImageView) viewHolderHelper.getView(R.id.iv_selected);
		// Both branches run on every bind because views are recycled. Without the else, a reused
		// row could keep another supplier's check mark.
		if (data.isChose()) {
			ViewUtils.showView(iv_selected);
		} else {
			ViewUtils.invisibleView(iv_selected);
		}
	}

}
