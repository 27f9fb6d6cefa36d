/*
 * Adapter wrapper that places header views, then the inner adapter's rows, then footer views in
 * one position space. View types encode the kind of row: headers get Integer.MIN_VALUE plus their
 * index, footers get MIN_VALUE + 1000 plus their index, and inner types are shifted up by
 * Integer.MAX_VALUE / 2. onCreateViewHolder decodes the type to pick a header, a footer or the
 * inner adapter, and onBindViewHolder passes only inner positions on, less the header count.
 */
package com.peldadex.manager.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一个 RecyclerView.Adapter 包上头部和尾部视图。内部适配器的数据变化通知会加上头部数后转发，
 * 所以调用者照常通知内部适配器即可。头部和尾部可用 RecyclerViewUtils 添加。
 */
public class ExRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    /**
     * Footer types start 1000 above the first header type; header index i maps to MIN_VALUE + i.
     */
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1000;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 3 headers, an inner change starting at 2 is reported at 5.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerViewsCount = getHeaderViewsCount();
            // The moved range is reported one item at a time, each shifted by the header count.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headerViewsCount + i, toPosition + headerViewsCount + i);
            }
        }
    };

    @SuppressWarnings("unchecked")
    public ExRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // The observer forwards the inner adapter's notifications on this adapter.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A full refresh, since adding a view shifts every later position.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        int lastPosition = getItemCount() - 1;
        // With 10 rows in total and 2 footers, lastPosition is 9, and positions 8 and 9 are
        // footers (above 7, at most 9).
        return mFooterViews.size() > 0 && position > lastPosition - mFooterViews.size() && position <= lastPosition;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getFooterViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        int headerViewsCount = getHeaderViewsCount();
        if (position < headerViewsCount) {
            // Header 0 gets MIN_VALUE and header 1 gets MIN_VALUE + 1.
            return TYPE_HEADER_VIEW + position;
        } else if (position < headerViewsCount + innerCount) {
            // 内部适配器的类型整体平移，与头部、尾部的负数类型区分开
            return mInnerAdapter.getItemViewType(position - headerViewsCount) + Integer.MAX_VALUE / 2;
        } else {
            // With 2 headers and 5 inner rows, position 8 is footer 1, whose type is MIN_VALUE +
            // 1001.
            return TYPE_FOOTER_VIEW + position - headerViewsCount - innerCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type below MIN_VALUE plus the header count is a header. Inner types were shifted up
        // by MAX_VALUE / 2; subtracting that restores them, so inner type 0 returns to 0 and -1 to
        // -1.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new ViewHolder(wrap(mHeaderViews.get(viewType - TYPE_HEADER_VIEW)));
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + getFooterViewsCount()) {
            return new ViewHolder(wrap(mFooterViews.get(viewType - TYPE_FOOTER_VIEW)));
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerViewsCount = getHeaderViewsCount();
        // 头部和尾部视图本身就是内容，不需要绑定
        if (position >= headerViewsCount && position < headerViewsCount + mInnerAdapter.getItemCount()) {
            // The holder reaches the inner adapter as its own onCreateViewHolder made it.
            mInnerAdapter.onBindViewHolder(holder, position - headerViewsCount);
        }
    }

    /**
     * 头部和尾部视图是用 null 父视图 inflate 的，包一层宽度占满的 FrameLayout 后才能在列表中铺满。
     */
    private View wrap(View view) {
        // If the view already has a wrapper from an earlier holder, that wrapper is returned, so
        // the view is never added to a second parent.
        if (view.getParent() instanceof ViewGroup) {
            return (View) view.getParent();
        }
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        // RecyclerView.LayoutParams with match_parent width makes the row span the list.
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
