/*
 * Binds rows for search results among articles that have a purchase amount difference. Each row
 * shows the name, with a specification when present, the formatted count with its unit, the
 * difference amount and the difference price. The background alternates by position.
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
 * 进货额，存在差异的原料搜索列表适配器
 */
public class PurchaseAmountSearchDiffArticleAdapter extends CpxAdapterViewAdapter<PurchaseAmountArticleInfo> {

    public PurchaseAmountSearchDiffArticleAdapter(Context context) {
        // Uses the same default layout as PurchaseAmountDiffAmountArticleAdapter, so both adapters
        // bind identical view ids.
        this(context, R.layout.view_item_pa_diff_amount_article_item);
    }

    public PurchaseAmountSearchDiffArticleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseAmountArticleInfo ai) {
        String specification = ai.getSpecification();

        // An empty specification shows tv_article_name_temp and hides the spec block as INVISIBLE.
        // Both views are set in each branch because row views are recycled.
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
        // The difference amount and difference price are both formatted with the statistic amount
        // formatter.
        viewHolderHelper.setText(R.id.tv_article_diff_amount, StringUtils.getFormatStatisticAmountString(ai.getDiffAmount()));
        viewHolderHelper.setText(R.id.tv_article_diff_price, StringUtils.getFormatStatisticAmountString(ai.getDiffPrice()));

        // The odd or even selector is picked from CommonUtils.isOdd(position) and reapplied on
        // every bind.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item_v1);
        }
    }
}
