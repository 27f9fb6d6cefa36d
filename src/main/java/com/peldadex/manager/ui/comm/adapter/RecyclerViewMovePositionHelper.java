/*
 * Keeps the target position and a pending flag between moveToPosition and the next onScrolled
 * call, which completes the move for a target that was below the screen.
 */
package com.peldadex.manager.ui.comm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 把 RecyclerView 的某一项滚到列表顶部。目标项在屏幕下方时先滚到它可见，
 * 再在 onScrolled 里把它顶到最上面，所以要把本对象登记为列表的滚动监听。
 * 列表必须使用 LinearLayoutManager（含 GridLayoutManager）。
 */
public class RecyclerViewMovePositionHelper extends RecyclerView.OnScrollListener {

    private RecyclerView mRecyclerView;
    private int mTargetPosition;
    private boolean mMove;

    public RecyclerViewMovePositionHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void moveToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        mTargetPosition = position;
        if (position <= first) {
            // 在上方：直接滚过去，它就停在顶部
            mRecyclerView.scrollToPosition(position);
        } else if (position <= last) {
            // 已经可见：向上滚它离顶部的距离
            int top = mRecyclerView.getChildAt(position - first).getTop();
            // getChildAt takes an index among the attached children, so position - first converts
            // the adapter position. With first 10 and target 13, the top of the fourth child is
            // the distance to scroll.
            mRecyclerView.scrollBy(0, top);
        } else {
            // 在下方：先滚到它出现在底部，滚动结束后再顶到最上面
            mRecyclerView.scrollToPosition(position);
            mMove = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mMove) {
            // The flag is cleared first so that the scrollBy below, which fires onScrolled again,
            // does not repeat the move.
            mMove = false;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The target is now on screen, so its child index is recomputed from the new first
            // visible position. The range check skips the adjustment if that child is still not
            // attached.
            int index = mTargetPosition - layoutManager.findFirstVisibleItemPosition();
            if (index >= 0 && index < recyclerView.getChildCount()) {
                recyclerView.scrollBy(0, recyclerView.getChildAt(index).getTop());
            }
        }
    }
}
