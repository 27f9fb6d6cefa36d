package com.peldadex.manager.ui.home.articleconsume.categorysort.helper;

/**
 * Fired while a dragged item moves, so the content order changes along with the rows on screen.
 */
public interface OnItemMoveListener {

    /**
     * item移动时触发(内容排序)
     * @param fromPosition  item的原位置.
     * @param toPosition    item的目标位置.
     */
    void onItemMove(int fromPosition, int toPosition);
}
