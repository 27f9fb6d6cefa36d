/*
 * Declares the contract for tracking open swipe items: opening and closing them by position,
 * closing all of them or all but one layout, asking which positions and layouts are open, and
 * reading or switching the Attributes.Mode.
 */
package com.peldadex.manager.widget.swipe.interfaces;

import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemMangerInterface {
    public void openItem(int position);

    public void closeItem(int position);

    /**
     * The layout passed here is the one kept open while every other open layout is closed.
     */
    public void closeAllExcept(SwipeLayout layout);

    public void closeAllItems();

    public List<Integer> getOpenItems();

    public List<SwipeLayout> getOpenLayouts();

    public void removeShownLayouts(SwipeLayout layout);

    public boolean isOpen(int position);

    public Attributes.Mode getMode();

    public void setMode(Attributes.Mode mode);
}
