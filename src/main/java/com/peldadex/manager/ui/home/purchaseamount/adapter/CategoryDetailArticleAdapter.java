/*
 * Fills one list row per PurchaseAmountArticleInfo for a category detail list. The
 * CpxAdapterViewAdapter base calls fillData with the row's helper, position and item. The row
 * shows the name, an optional specification, the count with its unit, the amount and the price,
 * each written as it comes, without the StringUtils formatting the other adapters here use.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 进货额统计品类详情 适配器
 */
public class CategoryDetailArticleAdapter extends CpxAdapterViewAdapter<PurchaseAmountArticleInfo> {

    public CategoryDetailArticleAdapter(Context context) {
        // Defaults to the category article row layout. The second constructor takes any layout
        // that has the same view ids.
        this(context, R.layout.view_item_pa_category_article_item);
    }

    public CategoryDetailArticleAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseAmountArticleInfo ai) {

        String specification = ai.getSpecification();

        // An empty specification shows the plain name view; otherwise the name-plus-spec block
        // shows. Both visibilities are set every time because row views are reused.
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
        // The raw count is joined straight to the unit name, with no formatting.
        viewHolderHelper.setText(R.id.tv_article_count, ai.getCount() + ai.getUnitName());
        viewHolderHelper.setText(R.id.tv_article_amount, ai.getAmount());
        viewHolderHelper.setText(R.id.tv_article_price, ai.getPrice() + "");
    }

}
