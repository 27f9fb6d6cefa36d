/*
 * Binds each CostInfo to one row of the cost-option layout through the view-holder helper. The
 * selected flag picks the card background and whether the label image shows. An activity text row
 * appears only when there is text. The name fills the price view and the expire time fills its own
 * view.
 */
package com.peldadex.manager.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.pay.CostInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class CostInfoItemAdapter extends CpxAdapterViewAdapter<CostInfo> {


    public CostInfoItemAdapter(Context context) {
        super(context, R.layout.view_item_costinfo_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, CostInfo model) {

        // Each branch sets both the background and the label, so the row's look depends only on
        // this model's flag.
        if (model.isSelected()) {
            viewHolderHelper.setBackgroundRes(R.id.rl_content, R.drawable.shape_yellow_stroke_button_selected);
            viewHolderHelper.setVisibility(R.id.iv_label, View.VISIBLE);
        } else {
            viewHolderHelper.setBackgroundRes(R.id.rl_content, R.drawable.selector_yellow_stroke_button);
            viewHolderHelper.setVisibility(R.id.iv_label, View.INVISIBLE);
        }

        // TextUtils.isEmpty covers both null and "" here. GONE removes the activity row from the
        // layout, while the label above uses INVISIBLE and keeps its space.
        if (TextUtils.isEmpty(model.getActivityInfo())) {
            viewHolderHelper.setVisibility(R.id.tv_activity_info, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_activity_info, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_activity_info, model.getActivityInfo());
        }

        viewHolderHelper.setText(R.id.tv_price, model.getName());
        viewHolderHelper.setText(R.id.tv_expire_time, model.getExpireTime());
    }
}
