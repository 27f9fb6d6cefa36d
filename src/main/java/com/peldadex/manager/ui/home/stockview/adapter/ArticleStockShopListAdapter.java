/*
 * Binds per-shop stock summaries (name, article count, formatted amount) to recycler rows. Shops
 * the user is not authorised for show a permission notice in place of the figures and the arrow.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

public class ArticleStockShopListAdapter extends CpxRecyclerViewAdapter<ArticleStockShopInfo> {

    public ArticleStockShopListAdapter(RecyclerView m_rv) {
        // Uses the default row layout. The second constructor accepts any layout that provides the
        // same view ids.
        this(m_rv, R.layout.view_item_article_stock_shop_adapter);
    }

    public ArticleStockShopListAdapter(RecyclerView m_rv, int itemLayoutId) {
        super(m_rv, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleStockShopInfo data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
        viewHolderHelper.setText(R.id.tv_stock_article_count, "" + data.getStockCount());
        viewHolderHelper.setText(R.id.tv_stock_article_total_amount,
                "" + StringUtils.getFormatStatisticAmountString(data.getStockAmount()));
        // Each branch sets all three views because holders are recycled; otherwise a row last
        // bound as denied would keep its content and arrow hidden.
        if (data.isAuth()) {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
        }
        else {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
            // The notice text is filled from the shop data itself.
            ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }

        // 设置交替背景色
        ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
