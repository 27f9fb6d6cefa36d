/*
 * Adapter for lists that mix section headers with ordinary rows, each item being a SectionEntity.
 * getItemViewType gives the header type to items with isHeader set. onCreateViewHolder inflates
 * the header layout for that type and leaves other rows to the base class. fillData then routes by
 * the holder's view type to convertHead or convert.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldadex.manager.ui.comm.adapter.entity.SectionEntity;

public abstract class CpxSectionRecycleViewAdapter<T extends SectionEntity> extends
        CpxRecyclerViewAdapter {

    /**
     * Rows use type 0, so any extra types a subclass adds must differ from both 0 and this value.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public CpxSectionRecycleViewAdapter(RecyclerView recyclerView, int layoutResId, int sectionHeadResId) {
        super(recyclerView, layoutResId);
        mSectionHeadResId = sectionHeadResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes every element of mDatas is a SectionEntity.
        return ((SectionEntity) mDatas.get(position)).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    public CpxRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CpxRecyclerViewHolder viewHolder;
        if (viewType == SECTION_HEADER_VIEW) {
            // Header holders get the same item and child listeners as rows, plus the
            // setHeaderChildListener hook.
            viewHolder = new CpxRecyclerViewHolder(mRecyclerView, getItemView(mSectionHeadResId, parent), mOnRvItemClickListener, mOnRvItemLongClickListener);
            viewHolder.getViewHolderHelper().setOnItemChildClickListener(mOnItemChildClickListener);
            viewHolder.getViewHolderHelper().setOnItemChildLongClickListener(mOnItemChildLongClickListener);
            setHeaderChildListener(viewHolder.getViewHolderHelper());
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Object model) {
        // Switches on the type recorded on the holder, which getItemViewType set for this same
        // position.
        switch (viewHolderHelper.getRecyclerViewHolder().getItemViewType()) {
            case SECTION_HEADER_VIEW:
                convertHead(viewHolderHelper, (T) model);
                break;
            default:
                convert(viewHolderHelper, (T) model);
                break;
        }
    }

    /**
     * Empty hook; subclasses override it to attach listeners to header child views.
     */
    protected void setHeaderChildListener(CpxViewHolderHelper viewHolderHelper) {

    }

    protected abstract void convertHead(CpxViewHolderHelper viewHolderHelper, T item);

    protected abstract void convert(CpxViewHolderHelper viewHolderHelper, T item);

}
