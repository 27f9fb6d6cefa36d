/*
 * Feeds store module entries into a grid, where each cell shows the module's icon and name.
 * Placeholder modules are drawn as empty cells, and a new-message badge appears when the module
 * has unread items.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.StoreModule;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * @Description: (门店模块Adapter)
 */
public class StoreModuleGridAdapter extends CpxAdapterViewAdapter<StoreModule> {

    public StoreModuleGridAdapter(Context context) {
        this(context, R.layout.view_item_storemodule_grid_adapter);
    }

    public StoreModuleGridAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, StoreModule model) {
        viewHolderHelper.setImageResource(R.id.iv_store_module_icon, model.getIconId());
        viewHolderHelper.setText(R.id.tv_store_module_name, model.getName());
        // INVISIBLE keeps the placeholder's cell in the grid, so the remaining cells stay in
        // position.
        if (model.isPlaceHolder()) {
            viewHolderHelper.setVisibility(R.id.layout_root, View.INVISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.layout_root, View.VISIBLE);
            // Any non-zero count shows the badge; the badge's number is not set here.
            viewHolderHelper.setVisibility(R.id.tv_newmsg_num, model.getNewMsgCount() != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
