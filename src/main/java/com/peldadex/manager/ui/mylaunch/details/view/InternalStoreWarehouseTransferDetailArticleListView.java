/*
 * The article list for a warehouse transfer detail, built on BaseCommonArticleListView. It follows
 * the same pattern as the store transfer list but uses
 * InternalStoreWarehouseTransferDetailArticleListViewItem for its rows. setData hands the articles
 * to initData and the total to setAmountTotal. buildItemView binds a single ArticleInfo to a new
 * row.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.ui.myapprove.commonview.BaseCommonArticleListView;

import java.util.List;

public class InternalStoreWarehouseTransferDetailArticleListView extends BaseCommonArticleListView implements View.OnClickListener {

    public InternalStoreWarehouseTransferDetailArticleListView(Context context) {
        super(context);
    }

    public InternalStoreWarehouseTransferDetailArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalStoreWarehouseTransferDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getTitle() {
        // A fixed title string, the same one the store transfer list returns.
        return "调拨详情";
    }

    @Override
    public int getContentViewLayoutId() {
        // Returns -1 instead of a layout resource id.
        return -1;
    }

    public void setData(List<ArticleInfo> articleInfoList, String amountTotal) {
        // The article list is passed in before the total is set.
        initData(articleInfoList);
        setAmountTotal(amountTotal);
    }

    @Override
    public ViewGroup buildItemView(ArticleInfo articleInfo) {
        // The row uses the inherited mFragmentActivity as its context, so that field must be set
        // before rows are built.
        InternalStoreWarehouseTransferDetailArticleListViewItem itemView = new InternalStoreWarehouseTransferDetailArticleListViewItem(mFragmentActivity);
        itemView.setArticleInfo(articleInfo);
        return itemView;
    }
}
