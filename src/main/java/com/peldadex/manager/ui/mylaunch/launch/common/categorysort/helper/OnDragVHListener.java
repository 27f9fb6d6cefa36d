/*
 * Callbacks a dragged list item's view holder receives when it is picked up and when the drag
 * ends.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.categorysort.helper;

public interface OnDragVHListener {

    /**
     * Item被选中时触发
     */
    void onItemSelected();

    /**
     * 完成拖拽移动
     */
    void onItemFinish();
}
