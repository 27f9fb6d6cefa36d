/*
 * Binds departmental usage orders into a sectioned RecyclerView. Header rows read the order from a
 * section's h field and show its expense number and amount. Item rows read an article from its t
 * field and show name, optional specification, count with unit, unit price and amount. The
 * single-argument constructor supplies the default item and section layouts.
 */
package com.peldadex.manager.ui.home.usedetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.DepartUseArticleInfo;
import com.peldadex.manager.bean.statistic.DepartUseOrderSection;
import com.peldadex.manager.ui.comm.adapter.CpxSectionRecycleViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class DepartUseArticleInfoAdapter extends CpxSectionRecycleViewAdapter<DepartUseOrderSection> {

    public DepartUseArticleInfoAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_layout_depart_use_daily_article_item, R.layout.view_layout_depart_use_daily_section);
    }

    public DepartUseArticleInfoAdapter(RecyclerView recyclerView, int itemLayoutRid, int sectionLayoutRid) {
        super(recyclerView, itemLayoutRid, sectionLayoutRid);
    }

    @Override
    protected void setHeaderChildListener(CpxViewHolderHelper helper) {
        super.setHeaderChildListener(helper);
        // Registers ll_section as a child click target, so taps on a header bar reach the
        // adapter's item-child click listener.
        helper.setOnItemChildClickListener(R.id.ll_section);
    }

    @Override
    protected void convertHead(CpxViewHolderHelper viewHolderHelper, DepartUseOrderSection model) {
        viewHolderHelper.setText(R.id.tv_expense, StringUtils.formatString(R.string.depart_use_order_expenseSn, model.h.getExpenseSn()));
        viewHolderHelper.setText(R.id.tv_amount, StringUtils.formatString(R.string.depart_use_order_amount, model.h.getAmount()));
    }

    @Override
    protected void convert(CpxViewHolderHelper viewHolderHelper, DepartUseOrderSection item) {
        DepartUseArticleInfo model = item.t;

        viewHolderHelper.setText(R.id.tv_article_name, model.getName());
        String specification = model.getSpecification();
        // An empty or null specification hides the view with GONE; the else branch must set
        // VISIBLE again because recycled rows may have been hidden.
        if (TextUtils.isEmpty(specification)) {
            viewHolderHelper.setVisibility(R.id.tv_specification, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_specification, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_specification, specification);
        }
        // Count and unit are joined as raw text with no formatting; for example, 3 and "box" give
        // "3box".
        viewHolderHelper.setText(R.id.tv_article_count, model.getCount() + model.getUnitName());
        // The price is turned into a string by concatenation and filled into price_with_unit_name
        // along with the unit name.
        viewHolderHelper.setText(R.id.tv_article_price, StringUtils.formatString(R.string.price_with_unit_name, "" + model.getPrice(), model.getUnitName()));
        viewHolderHelper.setText(R.id.tv_article_amount, model.getAmount());
    }
}
