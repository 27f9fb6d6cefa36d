/*
 * Callbacks a dragged item receives when dragging for reordering starts and when it stops.
 */
package com.peldadex.manager.ui.home.articleconsume.categorysort.helper;

public interface OnDragVHListener {

    /**
     * item被选择时触发(拖动排序)
     */
    void onItemSelected();

    /**
     * item停止拖动时触发(拖动排序)
     */
    void onItemFinish();
}
