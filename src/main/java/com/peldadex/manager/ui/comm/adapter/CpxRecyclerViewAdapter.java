/*
 * Backs a RecyclerView with a list of models and inflates every row from one layout id.
 * onCreateViewHolder builds a CpxRecyclerViewHolder with the whole-row listeners current at that
 * moment and runs the setItemChildListener hook once per created row. onBindViewHolder hands over
 * the child listeners and then calls fillData. Appends, removals and updates send
 * position-specific notifications, while replacing the list calls notifyDataSetChanged.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器：每行用同一个布局，子类在 fillData 里用 CpxViewHolderHelper 填充数据。
 * 整行点击转给 CpxOnRvItemClickListener，子视图点击转给 CpxOnItemChildClickListener。
 */
public abstract class CpxRecyclerViewAdapter<M> extends RecyclerView.Adapter<CpxRecyclerViewHolder> {

    protected final int mItemLayoutId;
    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected List<M> mDatas;
    protected CpxOnItemChildClickListener mOnItemChildClickListener;
    protected CpxOnItemChildLongClickListener mOnItemChildLongClickListener;
    protected CpxOnRvItemClickListener mOnRvItemClickListener;
    protected CpxOnRvItemLongClickListener mOnRvItemLongClickListener;

    public CpxRecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected View getItemView(int layoutId, ViewGroup parent) {
        // attachToRoot is false so that RecyclerView adds the view itself. The parent is still
        // passed so the layout's own layout_* params are applied.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public CpxRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row listeners are read from the fields when the holder is created. Rows created
        // before setOnRvItemClickListener or setOnRvItemLongClickListener is called were given the
        // earlier values.
        CpxRecyclerViewHolder viewHolder = new CpxRecyclerViewHolder(mRecyclerView, getItemView(mItemLayoutId, parent),
                mOnRvItemClickListener, mOnRvItemLongClickListener);
        setItemChildListener(viewHolder.getViewHolderHelper());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CpxRecyclerViewHolder viewHolder, int position) {
        // 子视图的点击监听在绑定时交给行，适配器建好后才设置的监听也能生效
        viewHolder.getViewHolderHelper().setOnItemChildClickListener(mOnItemChildClickListener);
        viewHolder.getViewHolderHelper().setOnItemChildLongClickListener(mOnItemChildLongClickListener);
        fillData(viewHolder.getViewHolderHelper(), position, getItem(position));
    }

    /**
     * 创建行时调用一次，子类在这里用 setOnItemChildClickListener(viewId) 登记要转发点击的子视图。
     */
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
    }

    protected abstract void fillData(CpxViewHolderHelper viewHolderHelper, int position, M model);

    public void setOnRvItemClickListener(CpxOnRvItemClickListener onRvItemClickListener) {
        mOnRvItemClickListener = onRvItemClickListener;
    }

    public void setOnRvItemLongClickListener(CpxOnRvItemLongClickListener onRvItemLongClickListener) {
        mOnRvItemLongClickListener = onRvItemLongClickListener;
    }

    public void setOnItemChildClickListener(CpxOnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(CpxOnItemChildLongClickListener onItemChildLongClickListener) {
        mOnItemChildLongClickListener = onItemChildLongClickListener;
    }

    public M getItem(int position) {
        return mDatas.get(position);
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    /**
     * 返回适配器内部的列表本身。
     */
    public List<M> getDatas() {
        return mDatas;
    }

    /**
     * 非 null 的列表按引用保存；null 换成一个新的空列表，不会清空调用者的列表。
     */
    public void setDatas(List<M> datas) {
        if (datas != null) {
            // The list is kept by reference, so addMoreDatas, removeItem and updateItem later
            // change the caller's list too.
            mDatas = datas;
        } else {
            mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾，null 或空列表不做任何事。
     */
    public void addMoreDatas(List<M> datas) {
        if (datas != null && !datas.isEmpty()) {
            // start is the old size. Appending 5 items to a list of 10 reports an insert of 5
            // items at positions 10 to 14.
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void removeItem(M model) {
        // indexOf finds the first element equal to model by equals, so with duplicates only that
        // one is removed. A model not in the list changes nothing.
        int position = mDatas.indexOf(model);
        if (position >= 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void updateItem(int position, M model) {
        // List.set throws IndexOutOfBoundsException for a position outside 0 to size - 1. Only
        // this row is redrawn.
        mDatas.set(position, model);
        notifyItemChanged(position);
    }
}
