/*
 * Describes one section for SectionedRecyclerViewAdapter. The constructors record which layouts
 * exist, and subclasses report the content count and create and bind the item holders. Header and
 * footer holders default to SimpleViewHolder with empty binding. The adapter maps list positions
 * into the section through getSectionItemsTotal, hasHeader and hasFooter.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SectionedRecyclerViewAdapter 中的一段：可选的头部、若干内容项和可选的尾部，各用自己的布局。
 */
public abstract class Section {

    protected boolean hasHeader;
    protected boolean hasFooter;
    /**
     * These stay null whenever hasHeader or hasFooter is false, and the adapter unboxes them only
     * when the matching flag is true.
     */
    protected Integer headerResourceId;
    protected Integer footerResourceId;
    protected int itemResourceId;

    /**
     * 只有内容项
     */
    public Section(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * 头部加内容项
     */
    public Section(int headerResourceId, int itemResourceId) {
        this(itemResourceId);
        this.headerResourceId = headerResourceId;
        this.hasHeader = true;
    }

    /**
     * 头部、内容项加尾部
     */
    public Section(int headerResourceId, int footerResourceId, int itemResourceId) {
        this(headerResourceId, itemResourceId);
        this.footerResourceId = footerResourceId;
        this.hasFooter = true;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public Integer getFooterResourceId() {
        return footerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * 本段在列表中占的总行数：内容项加上头部和尾部。
     */
    public final int getSectionItemsTotal() {
        // This method is final so the adapter's position math always matches what the section
        // reports. With a header, a footer and 3 items the total is 5.
        return getContentItemsTotal() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position is the index among content items only, counted from 0 after any header.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * 没有自己 ViewHolder 的头部和尾部用它承载。
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
