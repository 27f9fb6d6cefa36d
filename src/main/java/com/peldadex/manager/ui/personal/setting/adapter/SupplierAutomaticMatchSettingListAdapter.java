/*
 * Binds each SupplierAutomaticMatchSettingModule to a list row that shows its name and an on/off
 * switch image. The adapter is itself the click listener for every row's switch image. It finds
 * the clicked row through the module stored as the image's tag, then forwards that module to the
 * OnSettingButtonClickListener set through setOnSettingButtonClickListener.
 */
package com.peldadex.manager.ui.personal.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class SupplierAutomaticMatchSettingListAdapter extends CpxRecyclerViewAdapter<SupplierAutomaticMatchSettingModule> implements View.OnClickListener {

    private OnSettingButtonClickListener listener;

    public SupplierAutomaticMatchSettingListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public SupplierAutomaticMatchSettingListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_supplier_automatic_match_setting_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, SupplierAutomaticMatchSettingModule data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
        viewHolderHelper.setImageResource(R.id.iv_setting_button, getStatusImageRes(data.getIsAuto()));
        ImageView imageButton = viewHolderHelper.getImageView(R.id.iv_setting_button);
        // The tag is set again on every bind, so a recycled row reports the module it currently
        // shows, not the one it showed before.
        imageButton.setTag(data);
        imageButton.setOnClickListener(this);
        ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
    }

    private int getStatusImageRes(int isAuto) {
        // Only 0 maps to the off image; any other value, such as 1 or 2, shows the on image.
        return isAuto == 0 ? R.mipmap.small_switch_off : R.mipmap.small_switch_on;
    }

    public void setOnSettingButtonClickListener(OnSettingButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SupplierAutomaticMatchSettingModule data = (SupplierAutomaticMatchSettingModule) v.getTag();
        // Clicks made before a listener is set, or on an untagged view, are dropped.
        if (data != null && listener != null) {
            listener.onClick(data);
        }
    }

    public interface OnSettingButtonClickListener {
        void onClick(SupplierAutomaticMatchSettingModule data);
    }
}
