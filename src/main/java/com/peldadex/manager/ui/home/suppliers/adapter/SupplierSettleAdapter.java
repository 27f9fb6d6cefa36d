/*
 * Fills settlement rows with each supplier's name and its amount formatted by StringUtils. It
 * alternates the row background by position through ViewUtils, so neighbouring rows differ.
 */
package com.peldadex.manager.ui.home.suppliers.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.SupplierSettle;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class SupplierSettleAdapter extends CpxAdapterViewAdapter<SupplierSettle> {

    public SupplierSettleAdapter(Context context){
        this(context, R.layout.view_item_supplier_settle_item);
    }

    public SupplierSettleAdapter(Context context, int itemLayoutId){
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, SupplierSettle model) {
        viewHolderHelper.setText(R.id.tv_supplier_settle_name, model.getName());
        viewHolderHelper.setText(R.id.tv_amount, StringUtils.getFormatStatisticAmountString(model.getAmount()));
        // Set on every bind from the position, so a recycled row takes the background for its new
        // place rather than its old one.
        ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
    }
}
