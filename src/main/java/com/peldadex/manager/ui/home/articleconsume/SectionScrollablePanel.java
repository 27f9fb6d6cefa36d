/*
 * Extends ScrollablePanel so that body rows can be either full-width section rows or ordinary rows
 * that fold away. The panel supplies its own line adapter, which asks a SectionPanelAdapter
 * whether each row is a section. Section rows hide the first column and the cell list and show an
 * inflated section view. Ordinary rows bind as in the base panel, then drop to zero height when
 * the nearest section above them is not expanded. The two notify methods rebind body rows after an
 * expand state changes.
 */
package com.peldadex.manager.ui.home.articleconsume;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.widget.scrollpanel.PanelAdapter;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;
import com.peldadex.manager.widget.scrollpanel.SectionPanelAdapter;

/**
 * 带分组行的二维表格：isSection 的行（物品标题行）占满整行，由 onBindSectionViewHolder 绑定；
 * 其后的行属于该分组，分组收起（isExpand 为 false）时这些行不显示。
 * 表格主体第 p 行对应数据的第 p 条（不含标题行）。
 */
public class SectionScrollablePanel extends ScrollablePanel {

    public SectionScrollablePanel(Context context) {
        super(context);
    }

    public SectionScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollablePanel.PanelLineAdapter createPanelLineAdapter(PanelAdapter panelAdapter, RecyclerView headerRecyclerView) {
        // The cast means this panel accepts only a SectionPanelAdapter; any other PanelAdapter
        // throws ClassCastException here.
        return new PanelLineAdapter((SectionPanelAdapter) panelAdapter, headerRecyclerView);
    }

    /**
     * 刷新表格主体的一行
     */
    public void notifyDataSetChanged(int position) {
        // The check skips the refresh while no line adapter exists yet.
        if (panelLineAdapter != null) {
            panelLineAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 刷新表格主体从 position 起的 count 行，如一个分组行及其下的各行
     */
    public void notifyDataSetChanged(int position, int count) {
        // Example: after toggling a section at body row 3 that owns 4 rows,
        // notifyDataSetChanged(3, 5) rebinds the section and its rows, so their heights follow the
        // new expand state.
        if (panelLineAdapter != null) {
            panelLineAdapter.notifyItemRangeChanged(position, count);
        }
    }

    public static class PanelLineAdapter extends ScrollablePanel.PanelLineAdapter {

        /**
         * The same object the base adapter holds, kept with its narrower type so isSection,
         * isExpand and onBindSectionViewHolder can be called.
         */
        private SectionPanelAdapter sectionPanelAdapter;

        public PanelLineAdapter(SectionPanelAdapter panelAdapter, RecyclerView headerRecyclerView) {
            super(panelAdapter, headerRecyclerView);
            this.sectionPanelAdapter = panelAdapter;
        }

        @Override
        protected ScrollablePanel.PanelLineAdapter.PanelLineViewHolder createLineViewHolder(LinearLayout line) {
            // Returns the subclass holder so each line also carries the section view that
            // onBindViewHolder casts to.
            return new PanelLineViewHolder(line);
        }

        @Override
        public void onBindViewHolder(ScrollablePanel.PanelLineAdapter.PanelLineViewHolder holder, int position) {
            PanelLineViewHolder viewHolder = (PanelLineViewHolder) holder;
            if (sectionPanelAdapter.isSection(position)) {
                // A section row shows only ll_section and is always full height.
                viewHolder.firstColumnItemView.setVisibility(View.GONE);
                viewHolder.recyclerView.setVisibility(View.GONE);
                viewHolder.ll_section.setVisibility(View.VISIBLE);
                viewHolder.setShown(true);
                // 分组行的位置含标题行
                sectionPanelAdapter.onBindSectionViewHolder(viewHolder, position + 1);
            } else {
                // Visibility is restored before the base bind because a recycled holder may last
                // have shown a section row.
                viewHolder.ll_section.setVisibility(View.GONE);
                viewHolder.firstColumnItemView.setVisibility(View.VISIBLE);
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                super.onBindViewHolder(holder, position);
                // Height is set after the base bind, so a collapsed row keeps its bound content
                // but takes no space.
                viewHolder.setShown(isSectionExpand(position));
            }
        }

        /**
         * 所属分组（其前最近的分组行）是否展开；前面没有分组行时总是显示
         */
        private boolean isSectionExpand(int position) {
            // Walks upward starting from the row just above. Example: with row 0 a section and
            // rows 1 and 2 items, row 2 checks row 1 (not a section), then row 0, and returns
            // isExpand(0). The cost grows with the distance to the section.
            for (int i = position - 1; i >= 0; i--) {
                if (sectionPanelAdapter.isSection(i)) {
                    return sectionPanelAdapter.isExpand(i);
                }
            }
            return true;
        }

        public static class PanelLineViewHolder extends ScrollablePanel.PanelLineAdapter.PanelLineViewHolder {
            public View ll_section;

            public PanelLineViewHolder(LinearLayout line) {
                super(line);
                // Inflated without attaching, then added with MATCH_PARENT width so it spans the
                // whole line beside the base views.
                ll_section = LayoutInflater.from(line.getContext()).inflate(R.layout.view_item_article_consume_section, line, false);
                line.addView(ll_section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            /**
             * 收起的行高度为 0
             */
            void setShown(boolean shown) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // The existing params object is changed and set back, which requests a new layout.
                // WRAP_CONTENT restores the natural height for a holder that was collapsed before
                // it was recycled.
                params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                itemView.setLayoutParams(params);
            }
        }
    }
}
