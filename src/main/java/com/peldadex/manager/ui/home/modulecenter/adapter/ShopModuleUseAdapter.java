/*
 * Fills list rows for ShopModuleUse items through the CpxAdapterViewAdapter base. Each row shows
 * the shop name, a checkbox and a status text that both follow isUse, and a try icon that is
 * visible only for free entries. The checkbox is registered with the helper as a clickable child.
 */
package com.peldadex.manager.ui.home.modulecenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.ShopModuleUse;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ShopModuleUseAdapter extends CpxAdapterViewAdapter<ShopModuleUse> {

    public ShopModuleUseAdapter(Context context) {
        this(context, R.layout.view_item_shop_module_use);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper helper) {
        super.setItemChildListener(helper);

        helper.setOnItemChildClickListener(R.id.cb);
    }

    public ShopModuleUseAdapter(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void fillData(CpxViewHolderHelper helper, int position, ShopModuleUse model) {
        // 店铺名称
        helper.setText(R.id.tv_shop_name, model.getName());
        final CheckBox cb = (CheckBox) helper.getView(R.id.cb);
        cb.setChecked(model.isUse());

        helper.setText(R.id.tv_status, model.isUse() ? R.string.shop_module_use : R.string.shop_module_close);

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the entry is not
        // free.
        helper.setVisibility(R.id.iv_try, model.isFree() ? View.VISIBLE : View.INVISIBLE);

    }

}
