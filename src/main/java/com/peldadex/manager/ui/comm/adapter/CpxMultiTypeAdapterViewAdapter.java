/*
 * Base for AdapterView adapters whose row layout varies per item, chosen through a
 * MultiTypeSupport. The view type count and each position's type are delegated to it. getView
 * inflates or reuses a row for the layout it returns, wires the position and child listeners into
 * the helper, and then calls fillData. Reuse is correct only when each layout maps to its own view
 * type, because a recycled row keeps the layout it was inflated with.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CpxMultiTypeAdapterViewAdapter<T> extends CpxAdapterViewAdapter<T> {

    private MultiTypeSupport<T> mMultiTypeSupport;

    public CpxMultiTypeAdapterViewAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        // -1 stands in for the single layout, since every layout comes from the MultiTypeSupport.
        super(context, -1);
        mMultiTypeSupport = multiTypeSupport;
        if (mMultiTypeSupport == null) {
            throw new IllegalArgumentException("MultiTypeSupport can not be null");
        }
    }

    @Override
    public int getViewTypeCount() {
        return mMultiTypeSupport != null ? mMultiTypeSupport.getViewTypeCount() : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is computed from both the position and the item at that position.
        return mMultiTypeSupport != null ? mMultiTypeSupport.getItemViewType(position, mDatas.get(position)) : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (mMultiTypeSupport == null) {
            view = super.getView(position, convertView, parent);
        } else {
            int layoutId = mMultiTypeSupport.getLayoutId(position, getItem(position));
            CpxAdapterViewHolder viewHolder = CpxAdapterViewHolder.dequeueReusableAdapterViewHolder(convertView, parent, layoutId);
            // The position is set on every bind because the same holder is reused for different
            // rows.
            viewHolder.getViewHolderHelper().setPosition(position);
            viewHolder.getViewHolderHelper().setOnItemChildClickListener(mOnItemChildClickListener);
            viewHolder.getViewHolderHelper().setOnItemChildLongClickListener(mOnItemChildLongClickListener);
            setItemChildListener(viewHolder.getViewHolderHelper());
            fillData(viewHolder.getViewHolderHelper(), position, getItem(position));
            view = viewHolder.getConvertView();
        }
        return view;
    }

}
