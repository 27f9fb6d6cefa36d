/*
 * Binds purchase article rows in an adapter-view list. Each row shows the name with or without a
 * specification, a standard badge, the formatted count, amount and unit price, and a background
 * that alternates by position. Besides the base adapter's child listeners, it registers
 * rl_article_name for item-child click callbacks.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

/**
 * 进货额入账原料适配器
 */
public class PurchaseAmountArticleAdapter extends CpxAdapterViewAdapter<PurchaseAmountArticleInfo> {

    public PurchaseAmountArticleAdapter(Context context) {
        this(context, R.layout.view_item_pa_article_item);
    }

    public PurchaseAmountArticleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        // Calling super first keeps any child listeners the base class sets up before adding the
        // name area.
        super.setItemChildListener(viewHolderHelper);
        viewHolderHelper.setOnItemChildClickListener(R.id.rl_article_name);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseAmountArticleInfo ai) {

        String specification = ai.getSpecification();

        // The no-spec and spec layouts each hold their own standard badge (ll_temp_standard and
        // ll_spec_standard), so only the badge inside the visible block is toggled. GONE removes
        // the badge's space entirely.
        if (TextUtils.isEmpty(specification)) {
            viewHolderHelper.setVisibility(R.id.ll_article_spec, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_article_name_temp, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_article_name_temp, ai.getName());
            if (ai.hasStandard()) {
                viewHolderHelper.setVisibility(R.id.ll_temp_standard, View.VISIBLE);
            } else {
                viewHolderHelper.setVisibility(R.id.ll_temp_standard, View.GONE);
            }
        } else {
            viewHolderHelper.setVisibility(R.id.ll_article_spec, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_article_name_temp, View.INVISIBLE);
            viewHolderHelper.setText(R.id.tv_article_name, ai.getName());
            viewHolderHelper.setText(R.id.tv_specification, specification);
            if (ai.hasStandard()) {
                viewHolderHelper.setVisibility(R.id.ll_spec_standard, View.VISIBLE);
            } else {
                viewHolderHelper.setVisibility(R.id.ll_spec_standard, View.GONE);
            }
        }
        // The formatted count is followed directly by the unit name.
        viewHolderHelper.setText(R.id.tv_article_count, StringUtils.getFormatStatisticCountString(ai.getCount()) + ai.getUnitName());
        viewHolderHelper.setText(R.id.tv_article_amount, StringUtils.getFormatStatisticAmountString(ai.getAmount()));
        // The price string comes from the price_with_unit_name resource, filled with the formatted
        // price and the unit name as its two arguments.
        viewHolderHelper.setText(R.id.tv_article_price, StringUtils.formatString(R.string.price_with_unit_name, StringUtils.getFormatStatisticAmountString(ai.getPrice()) + "", ai.getUnitName()));

        // The background uses the odd color when CommonUtils.isOdd(position) is true and the even
        // color otherwise. It is reset on every bind so recycled rows pick up their new position's
        // color.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_odd_color_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_even_color_v1);
        }
    }
}
