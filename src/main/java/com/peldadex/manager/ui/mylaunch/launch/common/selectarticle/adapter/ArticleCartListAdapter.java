/*
 * ListView adapter for the cart bottom sheet. Each row shows a LaunchArticleInfo's name, its
 * specification when present, its count and its unit. An edit link is shown unless the approve
 * type forbids editing. The adapter itself listens for clicks on every edit link. It reads the row
 * position stored in the link's tag, fetches that item and passes it to the OnClickEditListener.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleCartListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<LaunchArticleInfo> mDatas = new ArrayList<LaunchArticleInfo>();
    /**
     * Defaults to 4 until setApproveType is called; getView reads it on every bind to decide
     * whether the edit link shows.
     */
    private int approveType = 4;
    private FragmentActivity activity;
    private OnClickEditListener listener;


    /**
     * A null activity leaves the field null, and inflating a row in getView then fails, so a
     * non-null activity is required.
     */
    public ArticleCartListAdapter(FragmentActivity activity) {
        if (activity != null) {
            this.activity = activity;
        }

    }

    /**
     * After this call mDatas is null, so the adapter must not be bound or counted again.
     */
    public void destory() {
        mDatas.clear();
        mDatas = null;
    }

    public void setApproveType(int approveType) {
        this.approveType = approveType;
    }

    /**
     * A null listener is ignored and the previous listener is kept.
     */
    public void setOnClickEditListener(OnClickEditListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }


    /**
     * A null list is ignored, keeping the old rows and skipping the refresh, unlike the search
     * adapter, which clears its rows on null.
     */
    public void setDatas(List<LaunchArticleInfo> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public LaunchArticleInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        // Reuse relies on the recycled view being a LinearLayout whose tag is the ViewHolder set
        // below; any other view is inflated afresh.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            // With no parent passed, the layout parameters on the inflated root are not applied.
            itemView = LayoutInflater.from(activity).inflate(R.layout.view_layout_article_cart_item, null);
            holder = new ViewHolder();
            holder.tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
            holder.tv_article_specification = (TextView) itemView.findViewById(R.id.tv_article_specification);
            holder.tv_article_count = (TextView) itemView.findViewById(R.id.tv_article_count);
            holder.tv_article_input_unit = (TextView) itemView.findViewById(R.id.tv_article_input_unit);
            holder.tv_article_edit = (TextView) itemView.findViewById(R.id.tv_article_edit);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        LaunchArticleInfo item = mDatas.get(position);
        holder.tv_article_name.setText(item.getName());
        String specification = item.getSpecification();
        // Rows with an empty or null specification hide that line, so they take less height.
        if (TextUtils.isEmpty(specification)) {
            holder.tv_article_specification.setVisibility(View.GONE);
        } else {
            holder.tv_article_specification.setVisibility(View.VISIBLE);
            holder.tv_article_specification.setText(specification);
        }
        holder.tv_article_count.setText(item.getCount());
        holder.tv_article_input_unit.setText(item.getUnitName());
        // these approve types do not allow editing cart items
        switch (approveType) {
            case 11:
            case 19:
                holder.tv_article_edit.setVisibility(View.GONE);
                break;

            default:
                holder.tv_article_edit.setVisibility(View.VISIBLE);
                // The tag is reset on every bind, so a recycled edit link always points at the row
                // it now shows rather than the one it showed before.
                holder.tv_article_edit.setTag(position);
                holder.tv_article_edit.setOnClickListener(this);
                break;
        }

        return itemView;
    }

    public class ViewHolder {
        TextView tv_article_name;
        TextView tv_article_specification;
        TextView tv_article_count;
        TextView tv_article_input_unit;
        TextView tv_article_edit;
        int position;
    }

    @Override
    public void onClick(View v) {
        // Reads the position stored by getView. The null check skips the callback when the list
        // holds a null entry or no listener is set.
        int position = (int) v.getTag();
        LaunchArticleInfo item = getItem(position);
        if (item != null && listener != null) {
            listener.onClickEdit(item);
        }

    }

    public static interface OnClickEditListener {
        void onClickEdit(LaunchArticleInfo item);
    }

}
