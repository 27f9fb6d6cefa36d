/*
 * Empty SwipeListener implementation; subclasses override only the open or close callback they
 * need.
 */
package com.peldadex.manager.widget.swipe;

/**
 * SwipeLayout.SwipeListener 的空实现，只需关心部分回调时继承它。
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
