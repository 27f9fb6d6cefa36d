package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper;

/**
 * Receives a move of one item from one list position to another.
 */
public interface OnItemMoveListener {

    /**
     * 当Item移动切换位置时被调用
     *
     * @param fromPosition 起始位置
     * @param toPosition   目的位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
