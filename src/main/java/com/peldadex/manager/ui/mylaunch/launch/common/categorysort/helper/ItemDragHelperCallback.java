/*
 * Lets a RecyclerView reorder its items by dragging, with swiping turned off. ItemTouchHelper
 * first asks getMovementFlags which directions are allowed. It calls onMove for each swap while
 * the finger moves, and brackets the whole drag with onSelectedChanged at the start and clearView
 * at the end. Because isLongPressDragEnabled returns false, nothing moves until
 * ItemTouchHelper.startDrag is called for a holder.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖动排序的回调：拖动由适配器调用 startDrag 开始（不用长按），只能与同类型的 item 交换位置。
 * 移动交给实现了 OnItemMoveListener 的适配器，拖动开始、结束通知实现了 OnDragVHListener 的 ViewHolder。
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // A LinearLayoutManager, or no manager at all (null fails both instanceof checks), takes
        // the up/down-only branch.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 网格可向四个方向拖动，列表只能上下拖动
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // 不支持滑动删除
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不同类型（标题、添加按钮、显示区、隐藏区）之间不能交换
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            // Returning false leaves both items where they are, and ItemTouchHelper keeps the
            // dragged item under the finger.
            return false;
        }
        // Both positions are the current adapter positions at the moment of this swap, so a long
        // drag arrives as a chain of adjacent moves.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // True tells ItemTouchHelper the move took effect, so it goes on to its own onMoved
        // handling.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 滑动标志为0，不会被调用
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends this is called again with ACTION_STATE_IDLE (and usually a null
        // holder); the state check skips that call, and clearView reports the end instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        // The super call lets ItemTouchHelper reset the view's drag translation, so it must stay
        // after onItemFinish.
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 拖动由适配器在按住一段时间后调用 startDrag 开始
        return false;
    }
}
