/*
 * Inflates a row layout for AdapterView adapters and stores the holder as the row view's tag. A
 * recycled view then hands back its existing holder and CpxViewHolderHelper instead of being
 * inflated again.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CpxAdapterViewHolder {

    protected CpxViewHolderHelper mViewHolderHelper;
    protected View mConvertView;

    private CpxAdapterViewHolder(ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
        mViewHolderHelper = new CpxViewHolderHelper(parent, mConvertView);
    }

    /**
     * On reuse layoutId is ignored, so the recycled view must already have been inflated with the
     * same layout; adapters keep that true by giving each layout its own view type.
     */
    public static CpxAdapterViewHolder dequeueReusableAdapterViewHolder(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CpxAdapterViewHolder(parent, layoutId);
        } else {
            return (CpxAdapterViewHolder) convertView.getTag();
        }
    }

    public CpxViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    public View getConvertView() {
        return mConvertView;
    }

}
