/*
 * RecyclerView holder that turns taps and long presses on its item view into item callbacks
 * carrying the adapter position. The four-argument constructor registers the holder as the item's
 * click handlers and builds a CpxViewHolderHelper linked back to it. The single-argument
 * constructor sets none of this up, so its helper is null and no item callbacks fire.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.widget.recyclerview.RecyclerViewUtils;

public class CpxRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected Context mContext;
    protected RecyclerView mRecyclerView;
    protected CpxViewHolderHelper mViewHolderHelper;
    protected CpxOnRvItemClickListener mOnRvItemClickListener;
    protected CpxOnRvItemLongClickListener mOnRvItemLongClickListener;

    public CpxRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public CpxRecyclerViewHolder(RecyclerView recyclerView, View itemView, CpxOnRvItemClickListener onRvItemClickListener, CpxOnRvItemLongClickListener onRvItemLongClickListener) {
        super(itemView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mOnRvItemClickListener = onRvItemClickListener;
        mOnRvItemLongClickListener = onRvItemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        mViewHolderHelper = new CpxViewHolderHelper(mRecyclerView, itemView);
        mViewHolderHelper.setRecyclerViewHolder(this);
    }

    public CpxViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    @Override
    public void onClick(View v) {
        // Handles only events whose view has the item view's id.
        if (v.getId() == itemView.getId()) {
            if (mOnRvItemClickListener != null) {
                int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, this);
                // No callback is made when the holder has no valid adapter position.
                if (position != RecyclerView.NO_POSITION) {
                    mOnRvItemClickListener.onRvItemClick(mRecyclerView, v, position);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == itemView.getId()) {
            if (mOnRvItemLongClickListener != null) {
                int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView, this);
                if (position != RecyclerView.NO_POSITION) {
                    return mOnRvItemLongClickListener.onRvItemLongClick(mRecyclerView, v, position);
                }
            }
        }
        // Returning false leaves the long press unconsumed when there is no listener or no valid
        // position.
        return false;
    }


}
