/*
 * Backs an editable list of articles whose warning increase and compare price can be typed per
 * row. mDatas holds the rows in display order, and editCache maps each article id to the object
 * holding its latest values; getView and getArticleList copy those values back into the rows, so
 * edits made through the row callbacks reach every reader. New articles are put at the top, and a
 * long press asks for confirmation before a row is removed.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.ui.home.purchasewarning.view.PurchasePriceWarningArticleSettingItem;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasePriceWarningArticleSettingAdapter extends BaseAdapter implements PurchasePriceWarningArticleSettingItem.OnArticleEditListener {

    private List<PurchaseWarningArticleInfo> mDatas = new ArrayList<>();
    /**
     * Keyed by article id; for duplicate ids the last object put wins.
     */
    private Map<String, PurchaseWarningArticleInfo> editCache = new HashMap<>();
    /**
     * Created on first use and reused for every later delete prompt.
     */
    private TipsDialog deleteDialog;

    public PurchasePriceWarningArticleSettingAdapter() {}

    /**
     * A non-null list is kept as given and every item is seeded into the cache; null empties both
     * the list and the cache.
     */
    public void setDatas(List<PurchaseWarningArticleInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            for (PurchaseWarningArticleInfo data : mDatas) {
                editCache.put(data.getId(), data);
            }
        } else{
            mDatas.clear();
            editCache.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Both collections are set to null after emptying, and the other members read mDatas, so the
     * adapter is not meant to be used after this call.
     */
    public void clear(){
        mDatas.clear();
        mDatas = null;
        editCache.clear();
        editCache = null;
    }

    public void addDatas(List<PurchaseWarningArticleInfo> datas){
        if(datas != null){
            // Inserts at index 0 in the given order: rows [A, B] plus [C, D] become [C, D, A, B].
            mDatas.addAll(0,datas);
            for (PurchaseWarningArticleInfo data : datas) {
                editCache.put(data.getId(), data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose id matches ignoring case; the cache entry is left in place,
     * and the list is redrawn even when nothing matched.
     */
    public void deleteData(PurchaseWarningArticleInfo articleInfo){
        if(articleInfo != null){
            int location = -1;
            for(int i = 0; i < getCount(); i++){
                PurchaseWarningArticleInfo info = mDatas.get(i);
                if(info.getId().equalsIgnoreCase(articleInfo.getId())){
                    location = i;
                    break;
                }
            }
            if(location != -1){
                mDatas.remove(location);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list holding the same row objects, each updated with its cached percent and
     * compare price; rows without a cache entry are added as they are.
     */
    public List<PurchaseWarningArticleInfo> getArticleList(){
        List<PurchaseWarningArticleInfo> result = new ArrayList<>();
        for (PurchaseWarningArticleInfo data : mDatas) {
            PurchaseWarningArticleInfo articleInfo = editCache.get(data.getId());
            if (articleInfo != null) {
                data.setComparePrice(articleInfo.getComparePrice());
                data.setIncrease(articleInfo.getIncrease());
                result.add(data);
            } else {
                result.add(data);
            }
        }
        return result;
    }

    public List<String> getArticleIds() {
        List<String> result = new ArrayList<>();
        for (PurchaseWarningArticleInfo data : mDatas) {
            result.add(data.getId());
        }
        return result;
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
        PurchasePriceWarningArticleSettingItem itemView;
        if (convertView == null || !(convertView instanceof PurchasePriceWarningArticleSettingItem)) {
            itemView = new PurchasePriceWarningArticleSettingItem(parent.getContext());
        } else {
            itemView = (PurchasePriceWarningArticleSettingItem) convertView;
        }
        PurchaseWarningArticleInfo articleInfo = mDatas.get(position);
        // Merging before binding lets a recycled row show the values last entered for this
        // article.
        PurchaseWarningArticleInfo info = editCache.get(articleInfo.getId());
        if (info != null) {
            articleInfo.setIncrease(info.getIncrease());
            articleInfo.setComparePrice(info.getComparePrice());
        }
        itemView.setArticleInfo(articleInfo);
        itemView.setOnrticleEditListener(this);
        return itemView;
    }

    @Override
    public void onEditPercent(PurchaseWarningArticleInfo articleInfo, String percent) {
        articleInfo.setIncrease(percent);
        editCache.put(articleInfo.getId(), articleInfo);
    }

    @Override
    public void onEditMaxPrice(PurchaseWarningArticleInfo articleInfo, String maxPrice) {
        articleInfo.setComparePrice(maxPrice);
        editCache.put(articleInfo.getId(), articleInfo);
    }

    @Override
    public void onLongClick(PurchaseWarningArticleInfo articleInfo) {
        showDeleteItemDialog(articleInfo);
    }

    public void showDeleteItemDialog(final PurchaseWarningArticleInfo articleInfo){
        if (deleteDialog == null) {
            // The dialog is tied to the activity that is current when it is first built.
            deleteDialog = new TipsDialog((Activity) CpxApplication.getInstance().getCurrentActivity());
        }
        String msg = String.format(ResourceUtils.getString(R.string.purchase_price_warning_article_setting_delete_article_dialog_tips),articleInfo.getName());
        deleteDialog.setMessage(msg);
        // Both button listeners are set again on each call, so confirming deletes the article from
        // the latest prompt.
        deleteDialog.setOnCancelBtnListener("\u53d6\u6d88",new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOnCommitBtnListener("\u786e\u5b9a",new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteDialog.dismiss();
                deleteData(articleInfo);
            }
        });
        deleteDialog.show();
    }
}
