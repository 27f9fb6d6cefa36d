/*
 * Supplies the cells of a scroll-panel grid that compares purchase articles across shops. The grid
 * has a fixed top row of column titles, a fixed left column of row labels, and a body of figures.
 * Rows come from a flat list of sections, in which an article header row is followed by its shop
 * rows; columns come from a list of column definitions. Grid row 0 and column 0 are the fixed
 * edges, so a data row or column at grid index n is read from index n - 1 of its list.
 * getItemViewType picks one of four cell kinds from the position, and onCreateViewHolder and
 * onBindViewHolder both switch on that same kind to choose the layout and the fill method.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.bean.statistic.compare.CompareShopInfo;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.ui.home.common.BasePanelAdapter;
import com.peldadex.manager.ui.home.compare.multiplecompare.PurchaseArticleSection;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseArticlePanelAdapter extends BasePanelAdapter {
    /**
     * Flattened rows: each entry is either an article header or one shop's figures for that
     * article.
     */
    private List<PurchaseArticleSection> rowList;
    /**
     * Column definitions for the top row. Only their titles are read here; content cells pick
     * their figure by column index.
     */
    private List<BaseColumn> columnList;
    /**
     * Left indent, in pixels, applied to the divider under a shop row that is not the last shop of
     * its article.
     */
    public int left = ResourceUtils.getDimensionPixelSize(R.dimen.purchase_article_cell_paddingLeft);
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public PurchaseArticlePanelAdapter(Context context) {
        super(context);
    }

    /**
     * Stores both lists by reference and replaces a null with an empty list, so the count methods
     * do not meet null afterwards. It does not itself request a redraw.
     */
    public void setDatas(List<PurchaseArticleSection> compareItemList, List<BaseColumn> columns) {
        columnList = columns;
        rowList = compareItemList;

        if (compareItemList == null) {
            rowList = new ArrayList<>();
        }

        if (columns == null) {
            columnList = new ArrayList<>();
        }
    }

    @Override
    public int getRowCount() {
        // Adds one row for the fixed title row, so with no data the panel still has its header.
        return rowList == null ? 1 : rowList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Adds one for the fixed label column, so three column definitions make a grid four cells
        // wide.
        return columnList.size() + 1;
    }

    // View types: 0 fixed column, 1 fixed row, 2 content, 3 top-left cell
    @Override
    public int getItemViewType(int row, int column) {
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
        // Recomputes the cell kind so the cast below matches the holder that onCreateViewHolder
        // built for that same kind.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case 0:
                setFixColumnView(row, (FixColumnViewHolder) holder);
                break;
            case 1:
                setFixRowView(column, (FixRowViewHolder) holder);
                break;
            case 2:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case 3:
                setFirstCellView((FirstCellViewHolder) holder);
                break;
            default:
                break;
        }

    }


    private void setContentView(int row, int column, final ContentViewHolder holder) {
        // 固定行或固定列不设置
        if (row <= 0 || column <= 0) {
            return;
        }

        // Example: grid row 3 reads rowList index 2, and grid column 2 selects the consume count
        // below.
        PurchaseArticleSection section = rowList.get(row - 1);
        CompareShopInfo incomeCompareItem;
        String content = "";

        // Article header rows carry no figures, so their content cells are blanked, which also
        // clears text from a recycled holder.
        if (section.isHeader()) {
            holder.tv_content.setText("");
            return;
        } else {
            incomeCompareItem = section.getItem();
        }

        boolean isAuth = incomeCompareItem.isAuth();

        // Columns 1-7: purchase count, consume count, purchase price, consume price,
        // purchase amount, consume amount, consume/purchase percent
        switch (column) {
            case 1:
                content = isAuth ? incomeCompareItem.getPurchaseCount() : incomeCompareItem.getAuthMessage();
                break;
            case 2:
                content = isAuth ? incomeCompareItem.getConsumeCount() : "";
                break;
            case 3:
                content = isAuth ? incomeCompareItem.getPurchasePrice() : "";
                break;
            case 4:
                content = isAuth ? incomeCompareItem.getConsumePrice() : "";
                break;
            case 5:
                content = isAuth ? incomeCompareItem.getPurchaseAmount() : "";
                break;
            case 6:
                content = isAuth ? incomeCompareItem.getConsumeAmount() : "";
                break;
            case 7:
                content = isAuth ? incomeCompareItem.getConsumePurchasePercent() : "";
                break;
        }

        // An authorized shop shows "--" for any missing figure, including a column beyond 7, which
        // leaves content empty. An unauthorized shop keeps the raw value, so only column 1 shows
        // the auth message and the other cells stay blank.
        if (isAuth) {
            holder.tv_content.setText(TextUtils.isEmpty(content) ? "--" : content);
        } else {
            holder.tv_content.setText(content);
        }

    }

    /**
     * The top-left corner gets a fixed title text and the same background as the title row.
     */
    private void setFirstCellView(FirstCellViewHolder holder) {
        holder.title.setText("物料名");
        holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));
    }

    private void setFixRowView(int column, FixRowViewHolder holder) {
        if (column <= 0) {
            return;
        }

        holder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.scrollpanle_fix_row_bg));

        // Grid column n uses column definition n - 1, and a null entry sets no title.
        BaseColumn articleColumn = columnList.get(column - 1);

        if (articleColumn != null) {
            holder.tv_column_name.setText(articleColumn.getTitle());
        }
    }

    /**
     * Header rows show the article block and hide the shop name, and shop rows do the reverse.
     * Each bind sets both visibilities so that a recycled holder's earlier state is undone.
     */
    private void setFixColumnView(final int row, FixColumnViewHolder holder) {
        if (row <= 0) {
            return;
        }

        PurchaseArticleSection item = rowList.get(row - 1);
        if (item == null) {
            return;
        }

        int marginLeft = 0;

        if (item.isHeader()) {
            holder.tv_name.setVisibility(View.GONE);
            holder.ll_article.setVisibility(View.VISIBLE);
            CompareArticleInfo article = item.getHeader();
            holder.tv_article_name.setText(article.getName());
            if (TextUtils.isEmpty(article.getSpecification())) {
                holder.tv_article_specification.setVisibility(View.GONE);
            } else {
                holder.tv_article_specification.setVisibility(View.VISIBLE);
                holder.tv_article_specification.setText(article.getSpecification());
            }

        } else {
            holder.tv_name.setVisibility(View.VISIBLE);
            CompareShopInfo content = item.getItem();
            holder.tv_name.setText(content.getName());
            holder.ll_article.setVisibility(View.GONE);
            // A shop row indents its divider by left, except the last shop of an article, whose
            // divider starts at zero like a header row's.
            marginLeft = item.isLastItem() ? 0 : left;
        }

        // Expects the divider's parent to be a LinearLayout; the margin is written into the
        // divider's existing layout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, 0, 0);

    }

    /**
     * Inflates one layout per cell kind listed above getItemViewType; content cells (kind 2) use
     * the layout with a divider.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FixColumnViewHolder(mInflater.inflate(R.layout.view_item_purchase_article_column_cell, parent, false));
                break;
            case 1:
                holder = new FixRowViewHolder(mInflater.inflate(R.layout.view_item_base_fix_row, parent, false));
                break;
            case 2:
                holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_divider_content_cell, parent, false));
                break;
            case 3:
                holder = new FirstCellViewHolder(mInflater.inflate(R.layout.view_item_base_first_cell, parent, false));
                break;
            default:
                holder = new ContentViewHolder(mInflater.inflate(R.layout.view_item_base_content_cell, parent, false));
                break;
        }
        return holder;
    }

    private static class FirstCellViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public FirstCellViewHolder(View view) {
            super(view);
            title = (TextView)view.findViewById(R.id.title);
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

        public ContentViewHolder(View view) {
            super(view);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for the label column. One layout carries both the shop-name text and the article
     * block, and the bind code toggles them per row.
     */
    private static class FixColumnViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public TextView tv_article_name;
        public TextView tv_article_specification;
        public LinearLayout ll_article;
        public View divider;

        public FixColumnViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_article_name = (TextView) view.findViewById(R.id.tv_article_name);
            tv_article_specification = (TextView) view.findViewById(R.id.tv_article_specification);
            ll_article = (LinearLayout) view.findViewById(R.id.ll_article);
            divider = view.findViewById(R.id.divider);
        }
    }


    /**
     * True when there are no data rows, whatever the columns; the fixed title row is not counted.
     */
    public boolean isEmpty() {
        return CommonUtils.isEmpty(rowList);
    }

    public interface ActionListener {
        public void sort(CashierArticleColumn column);

        public void onArticleItemClick(CashierMember member);
    }
}
