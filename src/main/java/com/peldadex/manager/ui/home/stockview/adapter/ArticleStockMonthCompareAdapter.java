/*
 * Binds monthly stock figures to recycler rows, showing each entry's time and its formatted
 * amount. The divider line is hidden on the first row only.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewMonthCompareSurplusInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class ArticleStockMonthCompareAdapter extends CpxRecyclerViewAdapter<StockViewMonthCompareSurplusInfo> {

    public ArticleStockMonthCompareAdapter(RecyclerView m_rv) {
        super(m_rv, R.layout.view_item_stock_view_month_compare_list_item);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, StockViewMonthCompareSurplusInfo data) {
        // Both branches set the divider because holders are recycled; without the else, a holder
        // first used at position 0 would keep its line hidden later.
        if (position == 0) {
            viewHolderHelper.setVisibility(R.id.view_line, View.INVISIBLE);
        }
        else {
            viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
        }
        // Concatenating with "" turns the time into text whatever its type.
        viewHolderHelper.setText(R.id.tv_time, "" + data.getTime());
        viewHolderHelper.setText(R.id.tv_stock_amount,
                "" + StringUtils.getFormatStatisticAmountString(data.getAmount()));
    }
}
