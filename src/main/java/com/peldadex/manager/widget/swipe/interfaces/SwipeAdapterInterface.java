/*
 * An adapter reports, for each item position, the resource id of that item's swipe layout.
 */
package com.peldadex.manager.widget.swipe.interfaces;

public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);
}
