/*
 * Lists article search results, each with an add button. selectedArticle holds the ids given by
 * setSelectedArticle plus those added here, and any row whose article id is in it gets a disabled
 * add button. Tapping add records the id and puts the article at the head of addList, which
 * getAddList returns for the caller to collect.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.ui.home.purchasewarning.view.AddPurchasePriceWarningArticleItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchasePriceWarningAddArticleSearchAdapter extends BaseAdapter implements AddPurchasePriceWarningArticleItem.OnAddArticleClickListener {

    private List<PurchaseWarningArticleInfo> mDatas = new ArrayList<>();
    /**
     * A set, so ids passed twice or added again are stored once.
     */
    private Set<String> selectedArticle = new HashSet<>();
    /**
     * Newest first: adding A then B gives [B, A].
     */
    private List<PurchaseWarningArticleInfo> addList = new ArrayList<>();

    public void setSelectedArticle(List<String> articlelist) {
        selectedArticle.addAll(articlelist);
    }

    public List<PurchaseWarningArticleInfo> getAddList() {
        return addList;
    }

    /**
     * A non-null list is kept as given, not copied; null empties the current one.
     */
    public void setDatas(List<PurchaseWarningArticleInfo> datas) {
        if (datas != null) {
            mDatas = datas;
        } else {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddPurchasePriceWarningArticleItem itemView;
        // A recycled view is reused only if it is an article item; any other view is replaced.
        if (convertView == null || !(convertView instanceof AddPurchasePriceWarningArticleItem)) {
            itemView = new AddPurchasePriceWarningArticleItem(parent.getContext());
        } else {
            itemView = (AddPurchasePriceWarningArticleItem) convertView;
        }
        PurchaseWarningArticleInfo articleInfo = mDatas.get(position);
        itemView.setArticleInfo(articleInfo);
        itemView.setAddButtonEnable(!selectedArticle.contains(articleInfo.getId()));
        itemView.setOnAddArticleClickListener(this);
        return itemView;
    }

    @Override
    public void onClickAdd(PurchaseWarningArticleInfo articleInfo) {
        if (articleInfo != null) {
            selectedArticle.add(articleInfo.getId());
            addList.add(0, articleInfo);
        }
        notifyDataSetChanged();
    }
}
