/*
 * Fills a scrolling grid of inventory statement items. Row 0 holds the column titles, column 0
 * holds each item's name and specification, and every other cell shows one field of one item.
 * setDatas must run before the grid is laid out, because getColumnCount reads columnList directly.
 * For each cell, getItemViewType classifies the position, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder hands the holder to a per-type setter. Each setter maps the
 * grid position back to a list index by subtracting one.
 */
package com.peldadex.manager.ui.home.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class InventorySearchPanelAdapter extends BasePanelAdapter {

    /**
     * Data rows: grid row r shows rowList.get(r - 1), because row 0 is the header row. It stays
     * null until setDatas runs.
     */
    private List<InventoryStatementArticleInfo> rowList;
    /**
     * Header titles: grid column c shows columnList.get(c - 1), because column 0 is the fixed name
     * column.
     */
    private List<BaseColumn> columnList;

    public InventorySearchPanelAdapter(Context context) {
        super(context);
    }

    /**
     * 设置数据
     *
     * @param compareItemList 内容
     * @param headerList      列明
     */
    public void setDatas(List<InventoryStatementArticleInfo> compareItemList, List<BaseColumn> headerList) {
        // Both lists are stored by reference, and a null argument becomes an empty list. After
        // this, every size() and get() call works on a real list.
        columnList = headerList;
        rowList = compareItemList;
        if (compareItemList == null) {
            rowList = new ArrayList<>();
        }
        if (headerList == null) {
            columnList = new ArrayList<>();
        }

    }

    @Override
    public int getRowCount() {
        // Adds one for the header row. For example, 3 items give 4 rows. Before setDatas, only the
        // header row is counted.
        return rowList == null ? 1 : rowList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Adds one for the fixed name column, so 5 titles give 6 columns.
        return columnList.size() + 1;
    }

    // 0: fixed column, 1: fixed row, 2: content, 3: first cell
    @Override
    public int getItemViewType(int row, int column) {
        // The corner is tested first, so (0,0) is type 3 rather than 0 or 1. For example, (0,2)
        // gives 1, (4,0) gives 0 and (2,3) gives 2.
        if (row == 0 && column == 0) {
            return 3;
        } else if (column == 0) {
            return 0;
        } else if (row == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // Each cast relies on onCreateViewHolder having built the matching holder class for the
        // same type number, so the two switches must stay in step.
        int itemViewType = getItemViewType(row, column);
        switch (itemViewType) {
            case 2:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case 0:
                setFixColumnView(row, (FixColumnViewHolder) holder);
                break;
            case 1:
                setFixRowView(column, (FixRowViewHolder) holder);
                break;
            case 3:
                setFirstCellView((FirstCellViewHolder) holder);
                break;

            default:
                break;
        }
    }

    private void setContentView(int row, int column, ContentViewHolder contentViewHolder) {
        if (row > 0 && column > 0) {
            // Row 1 maps to pos 0, the first item.
            int pos = row - 1;
            // The background is picked from CommonUtils.isOdd(pos). setFixColumnView uses the same
            // rule, so the name cell and the content cells of one row share a colour.
            if (!CommonUtils.isOdd(pos)) {
                contentViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
            } else {
                contentViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_content_item_bg));
            }
            InventoryStatementArticleInfo incomeCompareItem = rowList.get(pos);

            String content;
            // Fields are tied to column positions, not to columnList contents: 1 is the warehouse
            // name, 2 the book count, 3 the inventory count, 4 the deficit and 5 the overage. The
            // header titles must be listed in this order, and any column past 5 shows "--".
            switch (column) {
                case 1:
                    content = incomeCompareItem.getWarehouseName();
                    break;
                case 2:
                    content = incomeCompareItem.getBookCount();
                    break;
                case 3:
                    content = incomeCompareItem.getInventoryCount();
                    break;
                case 4:
                    content = incomeCompareItem.getDeficitCount();
                    break;
                case 5:
                    content = incomeCompareItem.getOverageCount();
                    break;
                default:
                    content = "";

            }
            // A null or empty value is shown as "--", so no cell is left blank.
            contentViewHolder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : content);
        }
    }

    private void setFirstCellView(FirstCellViewHolder firstCellViewHolder) {
        // The corner title is fixed text and is not taken from columnList.
        firstCellViewHolder.title.setText("物料名");
        firstCellViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
    }

    private void setFixRowView(int column, FixRowViewHolder fixRowViewHolder) {
        if (column > 0) {
            fixRowViewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
            // column - 1 skips the fixed name column. A null title entry skips setText, leaving
            // whatever text the view already holds.
            BaseColumn baseColumn = columnList.get(column - 1);
            if (baseColumn != null)
                fixRowViewHolder.tv_column_name.setText(baseColumn.getTitle());
        }

    }

    private void setFixColumnView(int row, FixColumnViewHolder fixColumnHolder) {
        if (row > 0) {
            int pos = row - 1;
            // A null item still gets its row background, but its name and specification texts are
            // not set.
            InventoryStatementArticleInfo item = rowList.get(pos);
            if (!CommonUtils.isOdd(pos)) {
                fixColumnHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
            } else {
                fixColumnHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_content_item_bg));
            }
            if (item != null) {
                // When the specification is empty, its view is hidden so the cell shows only the
                // name.
                if (TextUtils.isEmpty(item.getSpecification())) {
                    fixColumnHolder.tv_article_specification.setVisibility(View.GONE);
                } else {
                    fixColumnHolder.tv_article_specification.setVisibility(View.VISIBLE);
                    fixColumnHolder.tv_article_specification.setText(item.getSpecification());
                }
                fixColumnHolder.tv_article_name.setText(item.getName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
                break;
            case 0:
                holder = new FixColumnViewHolder(mInflater.inflate(R.layout.view_item_base_article_fix_column, parent, false));
                break;
            case 1:
                holder = new FixRowViewHolder(mInflater.inflate(R.layout.view_item_base_fix_row, parent, false));
                break;
            case 3:
                holder = new FirstCellViewHolder(mInflater.inflate(R.layout.view_item_base_first_cell, parent, false));
                break;

            default:
                holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
        }
        return holder;

    }


    /**
     * Each holder finds its TextViews once, when it is created, so each later bind only sets text
     * and colours.
     */
    private static class FirstCellViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public FirstCellViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }

    private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_article_name;
        public TextView tv_article_specification;

        public FixColumnViewHolder(View itemView) {
            super(itemView);
            tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
            tv_article_specification = (TextView) itemView.findViewById(R.id.tv_article_specification);

        }
    }

    private static class FixRowViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_column_name;

        public FixRowViewHolder(View itemView) {
            super(itemView);
            tv_column_name = (TextView) itemView.findViewById(R.id.tv_column_name);

        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);


        }
    }

    /**
     * Looks only at the data rows. An empty table still reports one row, the header, from
     * getRowCount.
     */
    public boolean isEmpty() {
        return CommonUtils.isEmpty(rowList);
    }


}
