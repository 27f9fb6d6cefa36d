/*
 * Concatenates sections into one list. Each added section reserves a block of three view type
 * numbers, and both maps link a section to the first number of its block. getItemViewType and
 * onBindViewHolder walk the sections in order, moving start past each section's total until the
 * position falls inside one. They then choose header, footer or content item by the offset.
 * onCreateViewHolder reverses the view type to find the section and its layout.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由若干 Section 依次拼成的列表。每个段占三个视图类型（头部、尾部、内容项），
 * getSectionItemViewType 给出某一行在段内的类型。
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_QTY = 3;

    private final List<Section> mSections = new ArrayList<>();
    /** 每个段的第一个视图类型 -> 段 */
    private final Map<Integer, Section> mSectionViewTypes = new HashMap<>();
    private final Map<Section, Integer> mSectionFirstViewType = new HashMap<>();
    /**
     * Grows by 3 for each added section: the first section gets 0 to 2 and the second gets 3 to 5.
     */
    private int mNextViewType = 0;

    public void addSection(Section section) {
        mSections.add(section);
        mSectionViewTypes.put(mNextViewType, section);
        mSectionFirstViewType.put(section, mNextViewType);
        mNextViewType += VIEW_TYPE_QTY;
    }

    public void addSections(List<Section> sections) {
        for (Section section : sections) {
            addSection(section);
        }
    }

    public void clearSection() {
        mSections.clear();
        mSectionViewTypes.clear();
        // mNextViewType is not reset here, so sections added after a clear get new, higher view
        // type numbers. No notify call is made here, so the caller refreshes the list.
        mSectionFirstViewType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            // For example, section A has a header and 3 items (total 4, types 0 to 2), and section
            // B has a header, 2 items and a footer (total 4, types 3 to 5). Position 5 passes A,
            // so start becomes 4. Its offset of 1 is neither the header nor the last row, so it
            // returns 3 + 2 = 5. Position 7 has offset 3 = total - 1, which gives footer type 4.
            if (position < start + total) {
                int firstViewType = mSectionFirstViewType.get(section);
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    return firstViewType + VIEW_TYPE_HEADER;
                }
                if (section.hasFooter() && offset == total - 1) {
                    return firstViewType + VIEW_TYPE_FOOTER;
                }
                return firstViewType + VIEW_TYPE_ITEM;
            }
            start += total;
        }
        // Reached for a position at or past getItemCount().
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * 0 头部，1 尾部，2 内容项。
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Strips the remainder to get the block start. View type 5 gives 5 - 2 = 3, which is the
        // second section, and remainder 2 selects the item layout.
        int firstViewType = viewType - viewType % VIEW_TYPE_QTY;
        Section section = mSectionViewTypes.get(firstViewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % VIEW_TYPE_QTY) {
            case VIEW_TYPE_HEADER: {
                // getHeaderResourceId() is unboxed here. It is non-null because header view types
                // are produced only when hasHeader() is true.
                View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
                return section.getHeaderViewHolder(view);
            }
            case VIEW_TYPE_FOOTER: {
                View view = inflater.inflate(section.getFooterResourceId(), parent, false);
                return section.getFooterViewHolder(view);
            }
            default: {
                View view = inflater.inflate(section.getItemResourceId(), parent, false);
                return section.getItemViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    // The header row is subtracted so content items are numbered from 0. In
                    // section B above, offset 2 binds item 1.
                    section.onBindItemViewHolder(holder, offset - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
