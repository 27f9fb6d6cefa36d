/*
 * Backs a ListView of articles, drawing each row with an ArticleStockListItemView. Whenever data
 * is set, it scans every article for its warehouse list size and keeps the largest. Every row then
 * receives that same maximum, so all rows are told the same count no matter how many warehouses
 * each article has.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.ui.home.stockview.view.ArticleStockListItemView;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleStockListAdapter extends BaseAdapter {

    /**
     * Begins as an empty list so getCount returns 0 before any data arrives. Later it holds the
     * caller's own list object, not a copy.
     */
    private List<StockViewArticleInfo> mDatas = new ArrayList<StockViewArticleInfo>();

    /** 当前列表中，最大的单品的总库存列表数量 **/
    private int maxWarehouseListCount = 0;

    public ArticleStockListAdapter(List<StockViewArticleInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            initMaxWarehouseListCount();
        }
    }

    /**
     * Example: warehouse lists of size 2, null and 5 give 5. A null list is skipped, and an empty
     * article list leaves 0.
     */
    private void initMaxWarehouseListCount() {
        maxWarehouseListCount = 0;
        for (StockViewArticleInfo data : mDatas) {
            List<StockViewArticleWarehouseInfo> warehouseList = data.getWarehouseList();
            if (warehouseList != null && warehouseList.size() > maxWarehouseListCount) {
                maxWarehouseListCount = warehouseList.size();
            }
        }
    }

    /**
     * Clears the list it holds, which is the caller's list object, and then drops the reference.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    public void setDatas(List<StockViewArticleInfo> datas) {
        // A null argument is ignored, so the old rows and maximum stay and no redraw is requested.
        if (datas != null) {
            mDatas = datas;
            initMaxWarehouseListCount();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public StockViewArticleInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleStockListItemView itemView = null;
        // A recycled view is reused only if it is already an item view; anything else is replaced
        // by a new one.
        if (convertView != null && convertView instanceof ArticleStockListItemView) {
            itemView = (ArticleStockListItemView) convertView;
        }
        else {
            itemView = new ArticleStockListItemView(parent.getContext());
        }
        // 设置这一列表当前展示总库存列表数量
        itemView.setMaxWarehouseListCount(maxWarehouseListCount);
        StockViewArticleInfo articleInfo = mDatas.get(position);
        itemView.setInfo(articleInfo);

        // 设置交替背景色
        ViewUtils.setStatisticListItemBackgroudColor(position, itemView);
        return itemView;
    }
}
