/*
 * Binds article search results in one of two display modes, chosen by the public from field that
 * initConfig sets. When from is 1, rows match PurchaseAmountArticleAdapter: a standard badge
 * inside the name or spec block, and a price built from the price_with_unit_name resource. Any
 * other value shows only the name or spec, the count and the amount. fillData reads from on every
 * bind, so a change made after rows are drawn reaches only rows bound afterwards. The caller must
 * supply a layout that has the ids the chosen mode uses.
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
 * 进货额入账原料搜索列表适配器
 */
public class PurchaseAmountSearchArticleAdapter extends CpxAdapterViewAdapter<PurchaseAmountArticleInfo> {

    // 进入当前搜索的上下文标识，为1时显示单价及标准标识
    public int from;

    public PurchaseAmountSearchArticleAdapter(Context context, int itemLayoutId) {
        // There is no default layout, so every caller must pass one that matches the mode it will
        // set.
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseAmountArticleInfo ai) {
        // Mode 1 uses the ll_article_name_temp wrapper plus the ll_temp_standard and
        // ll_spec_standard badges, so the layout must contain those ids.
        if (from == 1) {
            String specification = ai.getSpecification();

            // Only the badge inside the visible block is toggled. GONE drops its space, while
            // INVISIBLE on the hidden block keeps the row's layout stable.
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
            viewHolderHelper.setText(R.id.tv_article_count, StringUtils.getFormatStatisticCountString(ai.getCount()) + ai.getUnitName());
            viewHolderHelper.setText(R.id.tv_article_amount, StringUtils.getFormatStatisticAmountString(ai.getAmount()));
            // The formatted price and the unit name fill the two arguments of
            // price_with_unit_name.
            viewHolderHelper.setText(R.id.tv_article_price, StringUtils.formatString(R.string.price_with_unit_name, StringUtils.getFormatStatisticAmountString(ai.getPrice()) + "", ai.getUnitName()));
        } else {
            // Any value other than 1 lands here, including the field's default 0 when initConfig
            // was never called. This branch toggles the tv_article_name_temp text view directly
            // and sets no price.
            String specification = ai.getSpecification();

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
            viewHolderHelper.setText(R.id.tv_article_amount, StringUtils.getFormatStatisticAmountString(ai.getAmount()));
        }

        // Both modes share this step, using the odd color when CommonUtils.isOdd(position) is true
        // and the even color otherwise.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_odd_color_v1);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.color.item_even_color_v1);
        }
    }

    // 初始化配置信息,page:进入当前搜索的上下文标识
    public void initConfig(int page) {
        // Only stores the value; it does not refresh the list, so rows already bound keep their
        // old mode until rebound.
        from = page;
    }

}
