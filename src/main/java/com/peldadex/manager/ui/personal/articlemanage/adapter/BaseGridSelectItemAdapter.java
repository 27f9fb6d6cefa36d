/*
 * Base ListView adapter for a grid of selectable name chips, such as units or categories. It keeps
 * the item list and a set of selected ids. Subclasses supply a sentinel "add" item through
 * getAddItem, which setDatas appends after the real items. getView draws the add item from its own
 * layout and every other item as a chip styled by whether its id is in the selected set.
 * getSelectedCategory returns the current items whose ids are selected.
 */
package com.peldadex.manager.ui.personal.articlemanage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.personal.IBaseGridSelectItem;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseGridSelectItemAdapter<T extends IBaseGridSelectItem> extends BaseAdapter {

    /**
     * Id that marks the add item; getView compares it case-insensitively with each item's id.
     */
    public static String ADD_TYPE_ID = "-1";
    private List<T> datas = new ArrayList<>();

    private Set<String> selectIds = new HashSet<>();

    /**
     * Ids are added to the set and never removed; repeated ids collapse into one entry.
     */
    public void setSelectedIds(List<String> selectIds) {
        if (selectIds != null) {
            this.selectIds.addAll(selectIds);
        }
    }

    /**
     * Result keeps the order of the data list; selected ids with no matching item are skipped.
     */
    public List<T> getSelectedCategory() {
        List<T> selectedList = new ArrayList<>();
        for (T info: datas) {
            if (selectIds.contains(info.getId())) {
                selectedList.add(info);
            }
        }

        return selectedList;
    }

    /**
     * The list is copied into the adapter's own list. Example: three units passed in with a
     * non-null add item give getCount() == 4, with the add item last.
     */
    public void setDatas(List<T> list) {
        if (list != null) {
            datas.clear();
            datas.addAll(list);
            T item = getAddItem();
            if(item != null) {
                datas.add(item); //添加标签item
            }
        } else {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        T item = datas.get(position);
        // Every item's id must be non-null, since equalsIgnoreCase is called on it. The add view
        // is inflated fresh on each call and is never recycled.
        if (item.getId().equalsIgnoreCase(ADD_TYPE_ID)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_base_grid_select_item_add_adapter, null);
        } else {
            ViewHolder holder;
            // A convertView is reused only if it is a RelativeLayout, and its tag is then read as
            // the ViewHolder set below.
            if (convertView != null && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_base_grid_select_item_adapter, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            }

            // Selected ids get the selected background and B1 text colour; all other ids get the
            // outlined white background and D4 text colour.
            if (selectIds.contains(item.getId())) {
                holder.tv_name.setBackgroundResource(R.mipmap.article_manager_add_article_selected_category_bg);
                holder.tv_name.setTextColor(ResourceUtils.getColor(R.color.cpx_B1));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.shape_dark_sideline_small_corners_white_bg);
                holder.tv_name.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
            }
            holder.tv_name.setText(item.getName());

        }

        return view;
    }

    /**
     * Return null to show no add item at the end of the grid.
     */
    public abstract T getAddItem();

    class ViewHolder {
        public TextView tv_name;
    }
}
