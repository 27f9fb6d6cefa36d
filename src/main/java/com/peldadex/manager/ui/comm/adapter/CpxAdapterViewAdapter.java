/*
 * Backs a ListView or GridView with a list of models and inflates every row from one layout id.
 * getView takes a reused or new holder, gives its helper the current position and both child
 * listeners, runs the subclass hook that registers clickable children, then calls fillData.
 * setDatas and clear always call notifyDataSetChanged. addMoreDatas calls it only for a non-empty
 * list.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器：每行用同一个布局，行视图通过 CpxAdapterViewHolder 复用，
 * 子类在 fillData 里用 CpxViewHolderHelper 填充数据。
 */
public abstract class CpxAdapterViewAdapter<M> extends BaseAdapter {

    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<M> mDatas;
    protected CpxOnItemChildClickListener mOnItemChildClickListener;
    protected CpxOnItemChildLongClickListener mOnItemChildLongClickListener;

    public CpxAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpxAdapterViewHolder viewHolder = CpxAdapterViewHolder.dequeueReusableAdapterViewHolder(convertView, parent, mItemLayoutId);
        // The position is set on every call because a recycled row view may now show a different
        // item. Child clicks report this stored position.
        viewHolder.getViewHolderHelper().setPosition(position);
        viewHolder.getViewHolderHelper().setOnItemChildClickListener(mOnItemChildClickListener);
        viewHolder.getViewHolderHelper().setOnItemChildLongClickListener(mOnItemChildLongClickListener);
        // Runs on every getView, recycled rows included, so the hook sets the same child listener
        // again each time a row is reused.
        setItemChildListener(viewHolder.getViewHolderHelper());
        fillData(viewHolder.getViewHolderHelper(), position, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 子类在这里用 setOnItemChildClickListener(viewId) 登记要转发点击的子视图。
     */
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
    }

    protected abstract void fillData(CpxViewHolderHelper viewHolderHelper, int position, M model);

    public void setOnItemChildClickListener(CpxOnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(CpxOnItemChildLongClickListener onItemChildLongClickListener) {
        mOnItemChildLongClickListener = onItemChildLongClickListener;
    }

    /**
     * 返回适配器内部的列表本身。
     */
    public List<M> getDatas() {
        return mDatas;
    }

    /**
     * 非 null 的列表按引用保存；null 换成一个新的空列表。
     */
    public void setDatas(List<M> datas) {
        if (datas != null) {
            // The caller's list is kept by reference, so later addMoreDatas and clear calls change
            // that same list.
            mDatas = datas;
        } else {
            mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void addMoreDatas(List<M> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
