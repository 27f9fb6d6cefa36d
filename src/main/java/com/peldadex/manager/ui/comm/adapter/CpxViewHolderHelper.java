/*
 * Wraps one row view for both adapter kinds. getView finds child views by id once and caches them,
 * and the chainable setters fill text, colors, images, backgrounds and visibility through it. The
 * helper is itself the click and long-click listener for the children registered by id. On an
 * event it asks getPosition for the row and forwards the parent, the child view and that position.
 * Whether the row counts as a RecyclerView row depends on whether setRecyclerViewHolder was
 * called.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.widget.recyclerview.RecyclerViewUtils;

/**
 * 一行视图的辅助类：缓存按 id 找到的子视图，填充文字、图片、颜色和可见性，并把子视图的点击
 * 连同行的位置转给 CpxOnItemChildClickListener。
 */
public class CpxViewHolderHelper implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Maps a view id to the child view found under mConvertView, so lookups after the first skip
     * findViewById.
     */
    protected final SparseArray<View> mViews = new SparseArray<>();
    protected ViewGroup mAdapterView;
    protected View mConvertView;
    protected Context mContext;
    protected int mPosition;
    protected CpxRecyclerViewHolder mRecyclerViewHolder;
    protected CpxOnItemChildClickListener mOnItemChildClickListener;
    protected CpxOnItemChildLongClickListener mOnItemChildLongClickListener;

    public CpxViewHolderHelper(ViewGroup adapterView, View convertView) {
        mAdapterView = adapterView;
        mConvertView = convertView;
        mContext = convertView.getContext();
    }

    public void setRecyclerViewHolder(CpxRecyclerViewHolder recyclerViewHolder) {
        mRecyclerViewHolder = recyclerViewHolder;
    }

    public CpxRecyclerViewHolder getRecyclerViewHolder() {
        return mRecyclerViewHolder;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * RecyclerView 的行取当前的适配器位置，ListView 的行取 getView 时记下的位置。
     */
    public int getPosition() {
        if (mRecyclerViewHolder != null) {
            // The cast requires that the helper was built with the RecyclerView as adapterView
            // whenever a holder is set. The position is looked up at the time it is asked for, not
            // stored at bind time.
            return RecyclerViewUtils.getAdapterPosition((RecyclerView) mAdapterView, mRecyclerViewHolder);
        }
        return mPosition;
    }

    public void setOnItemChildClickListener(CpxOnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * 让 viewId 的子视图把点击转给 CpxOnItemChildClickListener。
     */
    public void setOnItemChildClickListener(int viewId) {
        // One listener object serves every registered child, and onClick tells them apart only
        // through the View it receives. The id must exist in the row layout, because otherwise
        // getView gives null.
        getView(viewId).setOnClickListener(this);
    }

    public void setOnItemChildLongClickListener(CpxOnItemChildLongClickListener onItemChildLongClickListener) {
        mOnItemChildLongClickListener = onItemChildLongClickListener;
    }

    public void setOnItemChildLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing is forwarded when no listener is set or when the position equals
        // RecyclerView.NO_POSITION.
        if (mOnItemChildClickListener != null) {
            int position = getPosition();
            if (position != RecyclerView.NO_POSITION) {
                mOnItemChildClickListener.onItemChildClick(mAdapterView, v, position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemChildLongClickListener != null) {
            int position = getPosition();
            if (position != RecyclerView.NO_POSITION) {
                return mOnItemChildLongClickListener.onItemChildLongClick(mAdapterView, v, position);
            }
        }
        // Returning false leaves the long click unconsumed when there is no listener or no valid
        // position.
        return false;
    }

    /**
     * 找不到该 id 时返回 null。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                // Only found views are cached, so a missing id is searched again on every call.
                mViews.put(viewId, view);
            }
        }
        // This cast is unchecked. If T does not match the real view class, the ClassCastException
        // appears at the caller's assignment.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public CpxViewHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public CpxViewHolderHelper setText(int viewId, int stringResId) {
        // The int is a string resource id, not a number to display: setText(id, 5) looks up
        // resource 5, so numbers must be turned into text first.
        getTextView(viewId).setText(stringResId);
        return this;
    }

    public CpxViewHolderHelper setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    public CpxViewHolderHelper setTextColorRes(int viewId, int colorResId) {
        // Resolves the color resource into a color value first, whereas setTextColor takes the
        // value itself.
        getTextView(viewId).setTextColor(mContext.getResources().getColor(colorResId));
        return this;
    }

    public CpxViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CpxViewHolderHelper setBackgroundRes(int viewId, int backgroundResId) {
        getView(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    public CpxViewHolderHelper setBackgroundColorRes(int viewId, int colorResId) {
        getView(viewId).setBackgroundColor(mContext.getResources().getColor(colorResId));
        return this;
    }

    public CpxViewHolderHelper setImageResource(int viewId, int imageResId) {
        getImageView(viewId).setImageResource(imageResId);
        return this;
    }

    public CpxViewHolderHelper setImageDrawable(int viewId, Drawable drawable) {
        getImageView(viewId).setImageDrawable(drawable);
        return this;
    }
}
