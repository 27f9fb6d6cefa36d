/*
 * Lists all articles grouped by initial letter, one ArticleListItemView per row, and keeps the
 * shared ArticleCart in step with what the user enters. getView shows each article's cart count,
 * blank when zero, and a heading on the first row of each initial. The item view calls back
 * onCancel, onConfirm or onInput, which update the cart and post an EventBus event; onCancel and
 * onConfirm also refresh the list. getPositionForSection lets a letter index jump to the first row
 * whose initial starts with that letter.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.ArticleInputCache;
import com.peldadex.manager.ui.home.launch.event.EventCancelSelectArticle;
import com.peldadex.manager.ui.home.launch.event.EventConfirmSelectArticle;
import com.peldadex.manager.ui.home.launch.view.ArticleListItemView;
import com.peldadex.manager.utils.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter implements ArticleListItemView.ArticleItemListener, SectionIndexer {

    private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();
    /**
     * Passed only to newly created item views; views reused from convertView keep the type they
     * were created with.
     */
    private int approveType = 4;

    public ArticleListAdapter(List<ArticleInfo> data) {
        if (data != null) {
            mDatas = data;
        }
    }

    /**
     * Empties the list and drops the reference, so the adapter cannot serve rows afterwards:
     * getCount would dereference null.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    /**
     * Null is ignored, keeping the current list and skipping the refresh.
     */
    public void setDatas(List<ArticleInfo> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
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
        ArticleListItemView articleItemView = null;
        // Only an ArticleListItemView convertView is reused; anything else is replaced by a new
        // view wired to this adapter as its listener.
        if (convertView == null || !(convertView instanceof ArticleListItemView)) {
            articleItemView = new ArticleListItemView(parent.getContext());
            articleItemView.setItemListener(this);
            articleItemView.setApproveType(approveType);
        } else {
            articleItemView = (ArticleListItemView) convertView;
        }
        articleItemView.clearFocus();
        ArticleInfo info = mDatas.get(position);
        articleItemView.setInfo(info);
        float tempInput = ArticleCart.getInstance().getArticleCount(info.getId());
        // A count of exactly 0 means the article is not in the cart and shows an empty input;
        // otherwise the float is shown, e.g. "3.0".
        if (tempInput == 0) {
            articleItemView.setInputTempInfo("");
        } else {
            articleItemView.setInputTempInfo(tempInput + "");
        }
        if (isSection(position)) {
            articleItemView.setSectionShow(true);
        } else {
            articleItemView.setSectionShow(false);
        }

        return articleItemView;
    }

    @Override
    public void onCancel(ArticleInfo info) {
        DebugLog.d("onCancel:" + info.toString());
        ArticleCart.getInstance().removeArticle(info.getId());
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventCancelSelectArticle());
    }

    @Override
    public void onConfirm(ArticleInfo info, float count) {
        DebugLog.d("onConfirm:" + info.toString() + "-->" + count);
        // A confirmed count discards any cached partial input for this article before the count is
        // stored in the cart.
        ArticleInputCache.getInstance().removeInputCache(info.getId());
        info.setCount(count);
        ArticleCart.getInstance().putArticle(info);
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventConfirmSelectArticle());
    }

    @Override
    public void onInput(ArticleInfo info, String data) {
        DebugLog.d("onInput:" + info.toString() + "-->" + data);
        try {
            Float t = Float.valueOf(data);
            if (t > 0) {
                info.setCount(t);
                ArticleCart.getInstance().putArticle(info);
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            } else {
                ArticleCart.getInstance().removeArticle(info.getId());
                EventBus.getDefault().post(new EventConfirmSelectArticle());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // "#" maps to the top. Other sections are matched by exact char against the first
        // character of each initial, so case matters here although isSection ignores it; -1 means
        // no row starts with that letter.
        if ('#' == section) {
            return 0;
        }

        int count = getCount();
        for (int i = 0; i < count; i++) {
            ArticleInfo info = mDatas.get(i);
            char firstChar = info.getInitial().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Groups rows by initial, ignoring case, so the list must already be sorted by initial for
     * each letter to get one heading.
     */
    private boolean isSection(int position) {
        if (position == 0)
            return true;
        ArticleInfo currentInfo = mDatas.get(position);
        ArticleInfo last = mDatas.get(position - 1);
        return !currentInfo.getInitial().equalsIgnoreCase(last.getInitial());
    }

}
