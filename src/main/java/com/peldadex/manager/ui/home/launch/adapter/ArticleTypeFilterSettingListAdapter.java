/*
 * Shows article types as a checklist whose checked state is the set of type ids in filterDatas.
 * Clicks toggle one id, selectAllType and unselectAllType fill or empty the set, and each change
 * refreshes the list; callers read back the set or its size. The set given to setFilterDatas is
 * kept by reference, so these edits change the caller's set as well. A set must be supplied before
 * rows are bound or toggled, since the field starts as null.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

import java.util.List;
import java.util.Set;

public class ArticleTypeFilterSettingListAdapter extends CpxRecyclerViewAdapter<ArticleType> {

    private Set<String> filterDatas = null;

    public ArticleTypeFilterSettingListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    public ArticleTypeFilterSettingListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_article_type_filter_setting_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleType data) {
        // The divider line is hidden on the first row only.
        if (position == 0) {
            viewHolderHelper.setVisibility(R.id.line, View.INVISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.line, View.VISIBLE);
        }

        if (filterDatas.contains(data.getId())) {
            viewHolderHelper.setImageResource(R.id.iv_check_status, R.mipmap.image_grad_checkbox_select);
        } else {
            viewHolderHelper.setImageResource(R.id.iv_check_status, R.mipmap.image_grad_checkbox_normal);
        }
        viewHolderHelper.setText(R.id.tv_article_type_name, data.getTypeName());
    }

    /**
     * Null leaves the current set in place but still refreshes the list.
     */
    public void setFilterDatas(Set<String> filterDatas) {
        if (filterDatas != null) {
            this.filterDatas = filterDatas;
        }
        this.notifyDataSetChanged();
    }

    public Set<String> getFilterDatas() {
        return filterDatas;
    }

    /**
     * Adds every listed type's id; ids already present stay single because the collection is a
     * Set.
     */
    public void selectAllType() {
        List<ArticleType> datas = this.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            filterDatas.add(datas.get(i).getId());
        }
        this.notifyDataSetChanged();
    }

    public void unselectAllType() {
        filterDatas.clear();
        this.notifyDataSetChanged();
    }

    public void onClickItem(int position) {
        String id = this.getDatas().get(position).getId();
        if (filterDatas.contains(id)) {
            filterDatas.remove(id);
        } else {
            filterDatas.add(id);
        }

        this.notifyDataSetChanged();
    }

    public int getFilterCount() {
        return filterDatas.size();
    }
}
