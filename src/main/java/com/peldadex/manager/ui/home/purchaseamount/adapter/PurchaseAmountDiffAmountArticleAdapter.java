/*
 * Binds rows for articles listed with a purchase amount difference. Each row shows the name, with
 * a specification when present, the formatted count with its unit, and the difference amount and
 * difference price. The background alternates by position using selector drawables. The default
 * layout is the same one PurchaseAmountSearchDiffArticleAdapter uses by default.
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
 * 进货额,存在差异原料适配器
 */
public class PurchaseAmountDiffAmountArticleAdapter extends CpxAdapterViewAdapter<PurchaseAmountArticleInfo> {

    public PurchaseAmountDiffAmountArticleAdapter(Context context) {
        // Default row layout; the second constructor accepts another layout with the same ids.
        this(context, R.layout.view_item_pa_diff_amount_article_item);
    }

    public PurchaseAmountDiffAmountArticleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseAmountArticleInfo ai) {
        String specification = ai.getSpecification();

        // Here the single-name view is the text view tv_article_name_temp itself, not the
        // ll_article_name_temp wrapper the article adapters toggle. A different layout must follow
        // this layout's ids.
        if (TextUtils.isEmpty(specification)) {
            viewHolderHelper.setVisibility(R.id.ll_article_spec, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_article_name_temp, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_article_name_temp, ai.getName());
        } else {
            viewHolderHelper.setVisibility(R.id.ll_article_spec, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_article_name_temp, View.INVISIBLE);
            viewHolderHelper.setText(R.id.tv_article_name, ai.getName());
            viewHolderHelper.setText(R.id.tv_specification, specification);
        }
        viewHolderHelper.setText(R.id.tv_article_count, StringUtils.getFormatStatisticCountString(ai.getCount()) + ai.getUnitName());
        // getDiffAmount and getDiffPrice both go through the amount formatter, the same one used
        // for ordinary amounts elsewhere.
        viewHolderHelper.setText(R.id.tv_article_diff_amount, StringUtils.getFormatStatisticAmountString(ai.getDiffAmount()));
        viewHolderHelper.setText(R.id.tv_article_diff_price, StringUtils.getFormatStatisticAmountString(ai.getDiffPrice()));

        // Chooses the odd or even selector from CommonUtils.isOdd(position) on every bind, so
        // recycled rows are repainted for their new position.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item_v1);
        }
    }
}
