/*
 * Binds each replenishment article record to one list row: a selection checkbox, the name, an
 * optional specification, the unit, and a participation checkbox with its switch text. Taps on the
 * two checkboxes reach the owner through the child-click listener set on the adapter. fillData
 * only reflects the record's current flags. setAllCategory chooses which selection flag the rows
 * show, so it should be called before any row is bound.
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

public class ReplenishmentArticleAdapter extends CpxRecyclerViewAdapter<ReplenishmentArticleInfo> {

    /**
     * When true, rows show the temporary selection flag instead of the saved one; it stays false
     * until setAllCategory is called.
     */
    private boolean allCategory;

    public ReplenishmentArticleAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_replenishment_article_setting);
    }

    public void setAllCategory(boolean allCategory) {
        this.allCategory = allCategory;
    }

    public ReplenishmentArticleAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // Registers both checkboxes so their taps reach the listener the owner sets on this
        // adapter, which then decides what the tap changes.
        viewHolderHelper.setOnItemChildClickListener(R.id.cb_opera);
        viewHolderHelper.setOnItemChildClickListener(R.id.cb_select);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ReplenishmentArticleInfo data) {
        // 是否选择
        CheckBox cb_select = viewHolderHelper.getView(R.id.cb_select);
        // Reads isTempChose for the all-category list and isChose otherwise, so one adapter serves
        // both modes without copying the flag.
        cb_select.setChecked(allCategory ? data.isTempChose() : data.isChose());
        // 商品名称
        viewHolderHelper.setText(R.id.tv_article_name, data.getName());
        // 规格
        if (TextUtils.isEmpty(data.getSpecification())) {
            viewHolderHelper.setVisibility(R.id.tv_article_specification, View.GONE);
        } else {
            // Set VISIBLE explicitly because a recycled row may still carry the GONE state from an
            // item without a specification.
            viewHolderHelper.setVisibility(R.id.tv_article_specification, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_article_specification, data.getSpecification());
        }

        viewHolderHelper.setText(R.id.tv_article_unit, data.getUnitName());
        CheckBox cb_opera = viewHolderHelper.getView(R.id.cb_opera);
        cb_opera.setChecked(data.isParticipate());
        viewHolderHelper.setText(R.id.tv_opera, StringUtils.getParticipateSwitchText(data.isParticipate()));
        ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
    }
}
