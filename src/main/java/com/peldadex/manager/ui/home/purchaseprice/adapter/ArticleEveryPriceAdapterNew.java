/*
 * Binds ArticleEveryPrice entries into view_item_average_rate rows for a RecyclerView through the
 * shared view-holder helper. Count, price and amount are formatted with StringUtils' statistic
 * formatters before the unit name is appended.
 */
package com.peldadex.manager.ui.home.purchaseprice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class ArticleEveryPriceAdapterNew extends CpxRecyclerViewAdapter<ArticleEveryPrice> {

    public ArticleEveryPriceAdapterNew(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_average_rate);
    }


    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleEveryPrice data) {
        // Prefixing with an empty string turns the date value into text for setText.
        viewHolderHelper.setText(R.id.tv_date, ""+data.getDate());
        viewHolderHelper.setText(R.id.tv_count, StringUtils.getFormatStatisticCountString(data.getCount()) + data.getUnitName());
        viewHolderHelper.setText(R.id.tv_price, StringUtils.getFormatStatisticAmountString(data.getPrice()) + "元/" + data.getUnitName());
        viewHolderHelper.setText(R.id.tv_amount, ""+StringUtils.getFormatStatisticAmountString(data.getAmount()));
        if (data.isGift()) {
            viewHolderHelper.setVisibility(R.id.tv_gift, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the gift label's space reserved in the row layout.
            viewHolderHelper.setVisibility(R.id.tv_gift, View.INVISIBLE);
        }
        // The background is chosen from the position and applied to the row's root view.
        ViewUtils.setStatisticListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
