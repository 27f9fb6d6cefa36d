/*
 * Binds article records to rows of the search result list, showing the name, an optional
 * specification, the unit and a participation checkbox with its switch text. It has no selection
 * checkbox, so only the participation checkbox is registered for child clicks. Those clicks go to
 * whatever listener the owner sets on the adapter.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class SearchReplenishmentArticleAdapter extends CpxRecyclerViewAdapter<ReplenishmentArticleInfo> {

    public SearchReplenishmentArticleAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_replenishment_article_search);
    }

    public SearchReplenishmentArticleAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        viewHolderHelper.setOnItemChildClickListener(R.id.cb_opera);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ReplenishmentArticleInfo data) {
        // 商品名称
        viewHolderHelper.setText(R.id.tv_article_name, data.getName());
        // 规格
        if (TextUtils.isEmpty(data.getSpecification())) {
            viewHolderHelper.setVisibility(R.id.tv_article_specification, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_article_specification, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_article_specification, data.getSpecification());
        }

        viewHolderHelper.setText(R.id.tv_article_unit, data.getUnitName());
        CheckBox cb_opera = viewHolderHelper.getView(R.id.cb_opera);
        // The checkbox only mirrors isParticipate here; changing the flag is left to the click
        // listener, after which the row must be rebound to show it.
        cb_opera.setChecked(data.isParticipate());
        viewHolderHelper.setText(R.id.tv_opera, StringUtils.getParticipateSwitchText(data.isParticipate()));
        // Alternates the row background by position parity, so the colour follows the item's index
        // rather than its content.
        ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
    }
}
