/*
 * Frozen-header table built on a SwipyRefreshLayout. A vertical LinearLayout holds a header strip
 * above a vertical body RecyclerView. The strip is cell (0,0) in a FrameLayout plus a horizontal
 * RecyclerView for row 0. Each body row is a fixed column-0 cell plus its own horizontal
 * RecyclerView. PanelLineAdapter keeps all horizontal lists in one set. When one scrolls it
 * scrolls the others by the same dx and records the first visible column, so rows bound later
 * start aligned. Fixed cells bypass RecyclerView and are bound through bindCell.
 */
package com.peldadex.manager.widget.scrollpanel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.peldadex.manager.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 二维表格：第 0 行（标题行）固定在顶部，第 0 列固定在左边，其余格子可上下、左右滚动，
 * 各行的左右滚动保持同步。格子由 PanelAdapter 按 (行, 列) 创建和绑定。
 * 本身是一个 SwipyRefreshLayout，可按 setDirection 的方向下拉刷新或上拉加载；方向为 null 时不响应拉动。
 */
public class ScrollablePanel extends SwipyRefreshLayout {

    protected RecyclerView recyclerView;
    protected RecyclerView headerRecyclerView;
    protected FrameLayout firstItemView;
    protected PanelAdapter panelAdapter;
    protected PanelLineAdapter panelLineAdapter;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        firstItemView = new FrameLayout(context);
        header.addView(firstItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerRecyclerView = new RecyclerView(context);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        header.addView(headerRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 lets the body take whatever height the header strip leaves.
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The table is the refresh layout's single child.
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        // The line adapter is created first because observeHorizontal is called on it below to add
        // the header list to the sync set.
        panelLineAdapter = createPanelLineAdapter(panelAdapter, headerRecyclerView);
        recyclerView.setAdapter(panelLineAdapter);
        headerRecyclerView.setAdapter(new PanelLineItemAdapter(0, panelAdapter));
        panelLineAdapter.observeHorizontal(headerRecyclerView);
        // Must come after panelAdapter is assigned, since bindCell reads it.
        setUpFirstItemView();
    }

    /**
     * 表格主体各行的适配器，子类可换成自己的
     */
    protected PanelLineAdapter createPanelLineAdapter(PanelAdapter panelAdapter, RecyclerView headerRecyclerView) {
        return new PanelLineAdapter(panelAdapter, headerRecyclerView);
    }

    public void notifyDataSetChanged() {
        // Does nothing before setPanelAdapter. Otherwise it rebinds the corner cell, then the
        // header row and the body.
        if (panelLineAdapter != null) {
            setUpFirstItemView();
            panelLineAdapter.notifyDataChanged();
        }
    }

    /**
     * 左上角 (0, 0) 的格子
     */
    private void setUpFirstItemView() {
        RecyclerView.ViewHolder holder = bindCell(firstItemView, panelAdapter, 0, 0);
        // The corner is hidden when there is no row or column 0, so the header list starts at the
        // left edge.
        firstItemView.setVisibility(holder == null ? GONE : VISIBLE);
    }

    /**
     * 在 container 里放 (row, column) 的格子，类型相同时复用已有的 ViewHolder。没有列时返回 null。
     */
    static RecyclerView.ViewHolder bindCell(FrameLayout container, PanelAdapter adapter, int row, int column) {
        // Out of range: the container and its tags are cleared so a stale cell isn't left showing.
        // With 0 columns, for example, nothing is bound.
        if (adapter.getColumnCount() <= column || adapter.getRowCount() <= row) {
            container.removeAllViews();
            container.setTag(null);
            return null;
        }
        int viewType = adapter.getItemViewType(row, column);
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) container.getTag();
        // 固定列的 ViewHolder 不经过 RecyclerView，它的类型记在容器上，类型相同才复用
        Object holderViewType = container.getTag(R.id.scrollable_panel_view_type);
        // Example: the container holds a holder of type 1 and the new cell has type 2. A new
        // holder is created and replaces the old view; with type 1 again, the holder is reused.
        if (holder == null || holderViewType == null || (Integer) holderViewType != viewType) {
            holder = adapter.onCreateViewHolder(container, viewType);
            container.removeAllViews();
            container.addView(holder.itemView);
            container.setTag(holder);
            container.setTag(R.id.scrollable_panel_view_type, viewType);
        }
        // Bound on every call, whether the holder is new or reused.
        adapter.onBindViewHolder(holder, row, column);
        return holder;
    }

    @Override
    public void setDirection(SwipyRefreshLayoutDirection direction) {
        if (direction == null) {
            // null only disables the layout; the last direction passed to super is left as it was.
            setEnabled(false);
        } else {
            setEnabled(true);
            super.setDirection(direction);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // Only the body list is asked, since it is the one that scrolls vertically.
        return recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean canChildScrollDown() {
        return recyclerView.canScrollVertically(1);
    }

    /**
     * 一行中第 1 列起的格子
     */
    protected static class PanelLineItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PanelAdapter panelAdapter;
        /**
         * The row can change so a recycled line can show a different row.
         */
        private int row;

        public PanelLineItemAdapter(int row, PanelAdapter panelAdapter) {
            this.row = row;
            this.panelAdapter = panelAdapter;
        }

        public void setRow(int row) {
            this.row = row;
        }

        @Override
        public int getItemViewType(int position) {
            // Column 0 is the fixed cell, so horizontal position 0 is column 1.
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }

        @Override
        public int getItemCount() {
            // 5 columns give 4 scrolling cells; with 0 columns the max keeps the count at 0.
            return Math.max(0, panelAdapter.getColumnCount() - 1);
        }
    }

    /**
     * 表格主体的每一行：固定的第 0 列加一个横向滚动的 RecyclerView。各行与标题行的横向滚动同步。
     */
    protected static class PanelLineAdapter extends RecyclerView.Adapter<PanelLineAdapter.PanelLineViewHolder> {

        private PanelAdapter panelAdapter;
        private RecyclerView headerRecyclerView;
        /**
         * Holds the header list and each line's list. add returns false for one already present,
         * so each gets only one listener.
         */
        private final Set<RecyclerView> observerList = new HashSet<>();
        /**
         * Every line's cell list draws from this one pool, so cell holders move between rows.
         */
        private final RecyclerView.RecycledViewPool cellPool = new RecyclerView.RecycledViewPool();
        /**
         * Stays -1 until the first horizontal scroll, so onBindViewHolder skips alignment until
         * then.
         */
        private int firstPos = -1;
        private int firstOffset = -1;
        /**
         * scrollBy on the other lists fires their onScrolled. This flag makes those calls return
         * at once instead of scrolling every list again.
         */
        private boolean syncing;

        public PanelLineAdapter(PanelAdapter panelAdapter, RecyclerView headerRecyclerView) {
            this.panelAdapter = panelAdapter;
            this.headerRecyclerView = headerRecyclerView;
        }

        @Override
        public int getItemCount() {
            // Row 0 is the header strip, so 6 rows give 5 body rows.
            return Math.max(0, panelAdapter.getRowCount() - 1);
        }

        @Override
        public PanelLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            PanelLineViewHolder holder = createLineViewHolder(line);
            // Set the shared pool before the line's list gets its adapter.
            holder.recyclerView.setRecycledViewPool(cellPool);
            // Registered once when the line is created; recycled lines keep their registration.
            observeHorizontal(holder.recyclerView);
            return holder;
        }

        /**
         * 一行的 ViewHolder，子类可在行里加入自己的视图
         */
        protected PanelLineViewHolder createLineViewHolder(LinearLayout line) {
            return new PanelLineViewHolder(line);
        }

        @Override
        public void onBindViewHolder(PanelLineViewHolder holder, int position) {
            // Body position 0 is row 1, because row 0 is the header.
            int row = position + 1;
            bindCell(holder.firstColumnItemView, panelAdapter, row, 0);
            PanelLineItemAdapter lineItemAdapter = (PanelLineItemAdapter) holder.recyclerView.getAdapter();
            if (lineItemAdapter == null) {
                holder.recyclerView.setAdapter(new PanelLineItemAdapter(row, panelAdapter));
            } else {
                // A recycled line switches to the new row and refreshes all its cells.
                lineItemAdapter.setRow(row);
                lineItemAdapter.notifyDataSetChanged();
            }
            // 新出现的行对齐到当前的横向位置
            if (firstPos >= 0) {
                ((LinearLayoutManager) holder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(firstPos, firstOffset);
            }
        }

        void notifyDataChanged() {
            RecyclerView.Adapter headerAdapter = headerRecyclerView.getAdapter();
            if (headerAdapter != null) {
                // The header row has its own adapter outside the body, so it has to be refreshed
                // separately.
                headerAdapter.notifyDataSetChanged();
            }
            notifyDataSetChanged();
        }

        void observeHorizontal(final RecyclerView horizontal) {
            if (!observerList.add(horizontal)) {
                return;
            }
            horizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dx of 0 means no horizontal movement, so there is nothing to sync.
                    if (syncing || dx == 0) {
                        return;
                    }
                    syncing = true;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    // Recorded from the list that scrolled. If column index 3 is first visible
                    // with left -40, new lines call scrollToPositionWithOffset(3, -40).
                    firstPos = layoutManager.findFirstVisibleItemPosition();
                    View firstVisible = layoutManager.findViewByPosition(firstPos);
                    firstOffset = firstVisible == null ? 0 : firstVisible.getLeft();
                    for (RecyclerView other : observerList) {
                        if (other != rv) {
                            // Every other list moves by the same number of pixels.
                            other.scrollBy(dx, 0);
                        }
                    }
                    syncing = false;
                }
            });
        }

        public static class PanelLineViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each line is a fixed column-0 FrameLayout followed by a horizontal RecyclerView that
             * takes the remaining width.
             */
            public FrameLayout firstColumnItemView;
            public RecyclerView recyclerView;

            public PanelLineViewHolder(LinearLayout line) {
                super(line);
                firstColumnItemView = new FrameLayout(line.getContext());
                line.addView(firstColumnItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView = new RecyclerView(line.getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(line.getContext(), LinearLayoutManager.HORIZONTAL, false));
                line.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
