/*
 * Base adapter that flattens sections into one list of rows. setupIndices asks the subclass for
 * the section count, and for each section its item count and footer flag. It sizes four parallel
 * arrays to the total and records, for each row, its section, its index within the section and
 * whether it is a header or footer. getItemCount, getItemViewType and onBindViewHolder all read
 * these arrays. They are rebuilt on attach, on every change notification through the observer
 * registered in the constructor, and lazily when a lookup finds them null.
 */
package com.peldadex.manager.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分段列表：每段依次是一个段头、getItemCountForSection 个内容项和一个可选的段尾。
 * H 是段头的 ViewHolder，VH 是内容项的，F 是段尾的。各行属于哪一段、段内第几项在数据变化时重新计算。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative values. onCreateViewHolder sends any type other than the header and footer types to
     * onCreateItemViewHolder.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Parallel arrays indexed by adapter position, each of length count.
     */
    private int[] sectionForPosition = null;
    private int[] positionWithinSection = null;
    private boolean[] isHeader = null;
    private boolean[] isFooter = null;
    /**
     * getItemCount returns this cached total. A change in the subclass's data only shows once it
     * is notified and the indices are rebuilt.
     */
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        super();
        // The adapter observes its own notifications so that each notify call rebuilds the row
        // tables.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilt on attach because the data may have changed before attaching without any
        // notification.
        setupIndices();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 按各段的行数重算每一行的段号、段内位置和行的种类。
     */
    private void setupIndices() {
        // Example: section 0 has 2 items and a footer, and section 1 has 0 items and no footer.
        // That gives count 5 with rows header s0, item s0/0, item s0/1, footer s0 and header s1. A
        // header is written even for an empty section.
        count = countItems();
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];

        int index = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            setPrecomputedItem(index, true, false, s, 0);
            index++;
            for (int i = 0; i < getItemCountForSection(s); i++) {
                setPrecomputedItem(index, false, false, s, i);
                index++;
            }
            if (hasFooterInSection(s)) {
                setPrecomputedItem(index, false, true, s, 0);
                index++;
            }
        }
    }

    private int countItems() {
        int total = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // The 1 is the header, which every section gets.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    private void setPrecomputedItem(int index, boolean header, boolean footer, int section, int position) {
        this.isHeader[index] = header;
        this.isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionForPosition[position];
        int index = positionWithinSection[position];
        if (isSectionHeaderPosition(position)) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionForPosition == null) {
            setupIndices();
        }
        // The header flag is checked first; a row flagged as neither header nor footer is an item.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        } else if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        if (isHeader == null) {
            setupIndices();
        }
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        if (isFooter == null) {
            setupIndices();
        }
        return isFooter[position];
    }

    /**
     * 某一行所在的段号。
     */
    public int getSectionIndexFromPosition(int position) {
        if (sectionForPosition == null) {
            setupIndices();
        }
        // position must be between 0 and getItemCount()-1, or the array access throws.
        return sectionForPosition[position];
    }

    /**
     * 某一行在段内的位置，段头和段尾为 0。
     */
    public int getSectionItemIndexFromPosition(int position) {
        if (positionWithinSection == null) {
            setupIndices();
        }
        return positionWithinSection[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /**
     * Every kind of change triggers a full rebuild; the ranges passed in are not used.
     */
    class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            setupIndices();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            setupIndices();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            setupIndices();
        }
    }
}
