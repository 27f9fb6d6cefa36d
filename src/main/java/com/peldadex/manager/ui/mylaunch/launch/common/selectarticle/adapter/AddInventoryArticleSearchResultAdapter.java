/*
 * ListView adapter for search results grouped by each article's initial letter. Selected and
 * excluded states are read from the AddInventoryArticleCacheManager each time a row binds. A
 * section header shows on the first row of each run of equal initials. Of the SectionIndexer
 * methods, only getPositionForSection does real work, jumping to the first row with a given
 * initial; getSections returns null and getSectionForPosition returns 0.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.AddInventoryArticleSearchItemView;

import java.util.ArrayList;
import java.util.List;

public class AddInventoryArticleSearchResultAdapter extends BaseAdapter implements SectionIndexer {

    private List<ArticleEntity> mDatas = new ArrayList<ArticleEntity>();
    private int approveType = 4;


    public AddInventoryArticleSearchResultAdapter(List<ArticleEntity> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
        }

    }

    /**
     * Call only once the list is finished with: afterwards mDatas is null, so getCount or any bind
     * would fail.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    /**
     * A non-null list is kept by reference, not copied. Null empties the current list in place,
     * and that list may be one a caller passed in earlier.
     */
    public void setDatas(List<ArticleEntity> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
        } else {
            this.mDatas.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ArticleEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes the parent's context is an Activity; whichever view holds focus loses it every
        // time a row binds.
        Activity activity = (Activity) parent.getContext();
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        AddInventoryArticleSearchItemView itemView = null;
        // A recycled view is reused only if it is already a search item view; anything else is
        // replaced.
        if (convertView == null || !(convertView instanceof AddInventoryArticleSearchItemView)) {
            itemView = new AddInventoryArticleSearchItemView(parent.getContext());
        } else {
            itemView = (AddInventoryArticleSearchItemView) convertView;
        }
        ArticleEntity item = mDatas.get(position);
        itemView.setInfo(item);
        itemView.setSelectStatus(AddInventoryArticleCacheManager.getInstance().hasArticle(item.getId()));
        // Items the manager will not allow to be selected are marked as excluded.
        itemView.setItemExclude(!AddInventoryArticleCacheManager.getInstance().canSelect(item.getId()));
        if (isSection(position)) {
            itemView.setSectionShow(true);
        } else {
            itemView.setSectionShow(false);
        }
        return itemView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int character) {
        // 35 is '#': jump to the top of the list
        if (35 == character) {
            return 0;
        }
        // Linear scan that compares the first character of each initial exactly, so case matters:
        // an initial "b" does not match 'B', and the method returns -1 when nothing matches. An
        // empty initial would make charAt(0) throw.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ArticleEntity info = mDatas.get(i);
            char initial = info.getInitial().charAt(0);
            if (initial == character) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position 0 always shows a header. After that, a header appears only when the initial differs
     * from the previous row, ignoring case. For initials A, a, B, headers appear at positions 0
     * and 2.
     */
    private boolean isSection(int position) {
        boolean result = true;
        if (position != 0) {
            ArticleEntity nowItem = mDatas.get(position);
            ArticleEntity beforeItem = mDatas.get(position - 1);
            if (nowItem.getInitial().equalsIgnoreCase(beforeItem.getInitial())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
