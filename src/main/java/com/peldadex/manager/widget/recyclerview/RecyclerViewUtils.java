/*
 * Static helpers for a RecyclerView whose adapter is an ExRecyclerViewAdapter. Two of them add a
 * header or a footer through that adapter. The third turns a holder's adapter position into a
 * position in the inner adapter.
 */
package com.peldadex.manager.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 与 ExRecyclerViewAdapter 配合使用的工具方法。
 */
public class RecyclerViewUtils {

    /**
     * 给列表加一个头部。列表的适配器必须是 ExRecyclerViewAdapter。
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // A null adapter also fails the instanceof test and throws.
        if (!(outerAdapter instanceof ExRecyclerViewAdapter)) {
            throw new IllegalStateException("the adapter of the RecyclerView must be an ExRecyclerViewAdapter");
        }
        ((ExRecyclerViewAdapter) outerAdapter).addHeaderView(view);
    }

    /**
     * 给列表加一个尾部。列表的适配器必须是 ExRecyclerViewAdapter。
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // A null adapter also fails the instanceof test and throws.
        if (!(outerAdapter instanceof ExRecyclerViewAdapter)) {
            throw new IllegalStateException("the adapter of the RecyclerView must be an ExRecyclerViewAdapter");
        }
        ((ExRecyclerViewAdapter) outerAdapter).addFooterView(view);
    }

    /**
     * holder 在内部适配器中的位置：列表用 ExRecyclerViewAdapter 包着时减去头部数。
     * 正在移除或等待布局的项返回 RecyclerView.NO_POSITION。
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return position;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof ExRecyclerViewAdapter) {
            int headerViewsCount = ((ExRecyclerViewAdapter) outerAdapter).getHeaderViewsCount();
            // With 2 headers, a holder at 5 maps to 3, and a holder at 1 (a header) gives
            // NO_POSITION. With any other adapter the position comes back unchanged.
            if (position < headerViewsCount) {
                return RecyclerView.NO_POSITION;
            }
            return position - headerViewsCount;
        }
        return position;
    }
}
